package app.data.repository

/** A source of the subscription view model's status flow (see [SubscriptionFlowSource]). */
interface FlowFactory
