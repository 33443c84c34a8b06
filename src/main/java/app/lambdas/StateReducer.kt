/*
 * Turns a page-load progress code into the next ViewState, ignoring the incoming state.
 */
package app.lambdas

class StateReducer(private val code: Int, private val model: ArticleWebController, private val stateFactory: LoadingState) : Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        // Only 100 without an error yields a fresh SuccessState; for example, 100 with hasError
        // gives a LoadingState with progress 100.
        val newState = if (code == 100 && !model.hasError) {
            SuccessState()
        } else {
            stateFactory.copy(progress = code)
        }
        return newState
    }

}
