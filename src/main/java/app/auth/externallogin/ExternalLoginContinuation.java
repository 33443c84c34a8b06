/*
 * Keeps the suspended state of ExternalLoginActivity.loginAndRespond: a saved activity in L$0, the
 * resume label, the value delivered on resume, and the activity the frame was created for.
 */
package app.auth.externallogin;

import de.dorvonor.oneplatform.features.auth.ui.external.ExternalLoginActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExternalLoginContinuation extends ContinuationImpl {
    public ExternalLoginActivity L$0;
    public Object result;
    public int label;
    public final ExternalLoginActivity this$0;

    public ExternalLoginContinuation(ExternalLoginActivity externalLoginActivity, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = externalLoginActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit of label marks the frame as resumed, and the activity captured at
        // construction is passed back in as the receiver.
        return ExternalLoginActivity.loginAndRespond(this.this$0, null, this);
    }
}
