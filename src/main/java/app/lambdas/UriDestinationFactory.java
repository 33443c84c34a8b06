/*
 * Deferred builder that wraps one Uri in a navigation object chosen by index. Index 0 gives an
 * external link effect, 1 and 3 an internal link effect, and 2 and 4 a custom tab effect. Index 5
 * gives OpenInternalLink, and any other index gives OpenCustomTab. Each call creates a new object
 * around the same Uri.
 */
package app.lambdas;

import android.net.Uri;

import app.ui4.OpenCustomTab;
import app.ui4.OpenInternalLink;
import kotlin.jvm.functions.Function0;

public final class UriDestinationFactory implements Function0 {
	public final Uri uri;
	public final int index;

	public UriDestinationFactory(Uri uri, int index) {
		this.index = index;
		this.uri = uri;
	}

	@Override
	public Object invoke() {
		switch(index) {
			case 0:
				return new ExternalLinkEffect(uri);
			case 1:
				return new InternalLinkEffect(uri);
			case 2:
				return new CustomTabEffect(uri);
			case 3:
				return new InternalLinkEffect(uri);
			case 4:
				return new CustomTabEffect(uri);
			case 5:
				return new OpenInternalLink(uri);
			default:
				return new OpenCustomTab(uri);
		}
	}
}
