/*
 * Deferred mapper from a ViewEvent to the matching output object, with index setting the expected
 * event type. Index 0 builds OpenDtaModal from the modal type. Index 1 copies the back-button
 * target and visibility into BackButtonStateReceived. Any other index builds SelectEdition from
 * the region id.
 */
package app.lambdas;

import de.dorvonor.oneplatform.features.webview.model.BackButtonInfo;
import kotlin.jvm.functions.Function0;

public final class ModelMapper implements Function0 {
	public final ViewEvent source;
	public final int index;

	public ModelMapper(ViewEvent source, int index) {
		this.index = index;
		this.source = source;
	}

	@Override
	public Object invoke() {
		switch(index) {
			case 0:
				// The source must be of the type this index implies; otherwise the cast throws
				// ClassCastException when invoke runs, not at construction.
				OnOpenDtaModalReceived value = (OnOpenDtaModalReceived)source;
				return new OpenDtaModal(value.getValue().type);
			case 1:
				BackButtonInfo backButtonInfo = ((OnBackButtonStateReceived)source).backButtonInfo;
				return new BackButtonStateReceived(backButtonInfo.getBackButtonTarget(), backButtonInfo.getHasBackButton());
			default:
				OnSelectEditionReceived regionId = (OnSelectEditionReceived)source;
				return new SelectEdition(regionId.regionId);
		}
	}
}
