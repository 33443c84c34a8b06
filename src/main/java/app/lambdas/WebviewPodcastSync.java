/*
 * Suspend lambda that pushes a podcast state into the controller's web page. create stores the
 * incoming WebviewPodcastState on a fresh instance, and invoke runs that instance at once and
 * returns Unit. invokeSuspend encodes the state to JSON with the default Json configuration and
 * logs it together with the controller's startUri. It then calls the page's
 * syncPodcastStateToWebview function with that JSON as the argument.
 */
package app.lambdas;

import kotlin.ResultKt;
import de.dorvonor.oneplatform.features.webview.model.WebviewPodcastState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.Json;
import timber.log.Timber;

public final class WebviewPodcastSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArticleWebController owner;

    public WebviewPodcastSync(ArticleWebController owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation<Unit> create(Object state, Continuation<?> completion) {
        WebviewPodcastSync lambda = new WebviewPodcastSync(owner, completion);
        lambda.state = state;
        return lambda;
    }

    @Override
    public Object invoke(Object state, Object completion) {
        WebviewPodcastSync lambda = (WebviewPodcastSync) create((WebviewPodcastState) state, (Continuation<?>) completion);
        lambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

		WebviewPodcastState value = (WebviewPodcastState) state;

		Json json = Json.Default;
		// The JSON text is spliced into the script unquoted, so a JSON object arrives in the page
		// as an object literal, not as a string.
		String valueStr = json.encodeToString(WebviewPodcastState.Companion.serializer(), value);

		Timber.Forest.i("syncPodcastStateToWebview(" + owner.startUri + ")=" + valueStr);
		// The null callback discards the script's return value; WebView requires
		// evaluateJavascript to be called on the thread the view belongs to.
		owner.webView.evaluateJavascript("syncPodcastStateToWebview(" + valueStr + ")", null);

        return Unit.INSTANCE;
    }

	/**
	 * Set by create before invokeSuspend reads and casts it.
	 */
	public Object state;
}
