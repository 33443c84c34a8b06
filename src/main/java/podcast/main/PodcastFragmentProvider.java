/*
 * Supplies an owner object chosen by classId. Id 0 returns the fragment's activity through
 * requireActivity, which throws IllegalStateException if the fragment is not attached, and ids 1,
 * 2 and any other value return the fragment itself.
 */
package podcast.main;

import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment;
import kotlin.jvm.functions.Function0;

public final class PodcastFragmentProvider implements Function0 {
    public final int classId;
    public final PodcastMainFragment fragment;

    public PodcastFragmentProvider(PodcastMainFragment podcastMainFragment, int classId) {
        this.classId = classId;
        this.fragment = podcastMainFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return this.fragment.requireActivity();
            case 1:
                return this.fragment;
            case 2:
                return this.fragment;
            default:
                return this.fragment;
        }
    }
}
