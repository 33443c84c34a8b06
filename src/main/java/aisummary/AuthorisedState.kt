package aisummary

/** The summary state of a reader who may read the AI summary (the PLUS subscription). */
object AuthorisedState : AiSummaryState() {
    override fun toString(): String = "Authorised"
}
