/*
 * Packs the arguments for one of four composable calls and, when invoked, casts them back and
 * forwards them with the composer. Variant 0 calls AppUtils.planCard and variant 1 calls
 * ContextUtils.swipeToAction. Variant 2 calls ComposeHelpers.readyContent, and any other value
 * calls CommonUtils.ImageTile. The typed constructors fix variants 1 and 3, while the general one
 * takes the variant from its caller. Each constructor places its arguments in the slots that the
 * matching branch reads, and every branch passes bits | 1 through b0.d_2.updateChangedFlags.
 */
package app.consent.settings;

import app.util4.CommonUtils;
import components.ComposeHelpers;
import context.ContextUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.collections.immutable.ImmutableList;
import rendering.Renderer;
import runtime.Composer;
import app.onboarding.util.AppUtils;
import billing2.Ready;
import kotlin.Function;
import kotlin.Unit;
import app.compose.layout.SwipeToActionState;
import ui.Modifier;

// Composable lambda that hands its captured arguments to one of several composables, chosen by variant.
final public class ComposableContentLambda implements Function2 {
    /**
     * Set to 1 by the SwipeToActionState constructor and to 3 by the image-tile one. The general
     * constructor takes it from the caller. Invoke sends any value outside 0 to 2, such as 3 or
     * -1, to the image tile.
     */
    public final int variant;

    /**
     * Holds a SubscriptionState, SwipeToActionState, ImmutableList or URL String, depending on the
     * variant.
     */
    public final Object first;
    public final Object second;
    /**
     * Holds a Function0, Modifier, Renderer or Function0 for variants 0 to 3 in turn.
     */
    public final Object third;
    /**
     * Passed unchanged as the third argument in variants 0 and 1, the third in variant 2, and as
     * isLoading to the image tile.
     */
    public final boolean flag;
    public final Object fourth;
    public final Object fifth;
    public final int bits;

    /**
     * The modifier goes into third and the start and end Function3 values into fourth and fifth,
     * which is what case 1 casts.
     */
    public ComposableContentLambda(final SwipeToActionState state, final j0.a_2 content, final Modifier modifier, final boolean flag, final Function3 start, final Function3 end, final int bits) {
        this.variant = 1;

        this.first = state;
        this.second = content;
        this.third = modifier;
        this.flag = flag;
        this.fourth = start;
        this.fifth = end;
        this.bits = bits;
    }

    /**
     * The variant is taken as given, so the caller must fill the slots with the types that branch
     * casts. Variant 0 needs SubscriptionState, String and three Function0. Variant 2 needs
     * ImmutableList, Ready, Renderer, Function1 and Function2.
     */
    public ComposableContentLambda(Object first, Object second, boolean flag, Object third, Function fourth, Function fifth, int bits, int variant) {
        this.variant = variant;

        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.bits = bits;
    }

    /**
     * The slots are filled out of parameter order: url goes to first, label to second, onClick to
     * third, text to fourth and style to fifth. The default branch then reads second as its text
     * and fourth as its label. As a result, this constructor's label reaches ImageTile in the text
     * position, and its text reaches ImageTile in the label position.
     */
    public ComposableContentLambda(boolean flag, String label, String url, String text, Modifier style, Function0 onClick, int bits) {
        this.variant = 3;

        this.flag = flag;
        this.second = label;
        this.first = url;
        this.fourth = text;
        this.fifth = style;
        this.third = onClick;
        this.bits = bits;
    }

    @Override
    final public Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Or-ing with 1 sets the low bit, so bits 8 becomes 9 before the update call.
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                final String title = (String) second;
                final Function0 secondAction = (Function0) fourth;
                final Function0 thirdAction = (Function0) fifth;
                final SubscriptionState owner = (SubscriptionState) first;

                // The Function0 kept in third is passed first of the three actions, ahead of those
                // from fourth and fifth.
                AppUtils.planCard(owner, title, flag, (Function0) third, secondAction, thirdAction, composer, changed);

                return Unit.INSTANCE;
            }

            case 1: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                final j0.a_2 content = (j0.a_2) second;
                final Function3 start = (Function3) fourth;
                final Function3 end = (Function3) fifth;
                final SwipeToActionState owner = (SwipeToActionState) first;

                // The slot order here matches the variant-1 constructor, with the modifier from
                // third placed between content and flag.
                ContextUtils.swipeToAction(owner, content, (Modifier) third, flag, start, end, composer, changed);

                return Unit.INSTANCE;
            }

            case 2: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                final int updateChangedFlags = b0.d_2.updateChangedFlags(bits | 1);
                final Function1 onChange = (Function1) fourth;
                final Function2 content = (Function2) fifth;
                final Ready ready = (Ready) second;
                final ImmutableList childList = (ImmutableList) first;
                // The Renderer comes from third and is passed after flag, and the Function1 and
                // Function2 follow it from fourth and fifth.
                ComposeHelpers.readyContent(childList, ready, flag, (Renderer) third, onChange, content, composer, updateChangedFlags);

                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                final Modifier style = (Modifier) fifth;
                final Function0 onClick = (Function0) third;
                final String text = (String) second;
                final boolean isLoading = flag;
                final String url = (String) first;
                final String label = (String) fourth;

                // The url from first is passed between the two strings taken from second and
                // fourth.
                CommonUtils.ImageTile(isLoading, text, url, label, style, onClick, composer, changed);

                return Unit.INSTANCE;
            }
        }
    };
}
