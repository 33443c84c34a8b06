package requests

/**
 * What a resolved incoming link asks for (open it inside the app, outside it, or hand an auth
 * response on); [app.net.continuation.BaseRequest] is the base of its kinds.
 */
interface Request
