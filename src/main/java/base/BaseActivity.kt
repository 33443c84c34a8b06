package base

/**
 * Base of the app's AppCompat screens in the auth feature (ThirdPartySSOActivity); the same
 * base as [app.core2.BaseActivity], which it extends so one base class serves both names.
 */
abstract class BaseActivity : app.core2.BaseActivity()
