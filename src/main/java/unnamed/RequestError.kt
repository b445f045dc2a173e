package unnamed

/** A request's failure: the server's (or the network's) code and message. */
data class RequestError(val code: String, val msg: String)
