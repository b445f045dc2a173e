/*
 * Wraps the callback-style lexicon service in suspend functions. Each call builds a handler,
 * passes it to the service request chosen by fetch or update, and suspends until the handler
 * resumes the coroutine with a Result. Success carries the model; failure carries only a message.
 * One shared instance is created lazily on first use.
 */
package unnamed

import com.alibaba.android.dingtalkim.models.AITextCorrectionCustomLexiconRequest
import com.alibaba.android.dingtalkim.models.idl.AITextCorrectionCustomLexiconModel
import com.alibaba.android.dingtalkim.models.idl.service.AITextCorrectionIService
import com.laiwang.idl.client.RequestHandler
import com.laiwang.idl.service.ResultError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The user's own words for AI text correction, read and changed on the server; each call suspends
 * until the server answers.
 */
class LexiconHolder private constructor() {

    /** The answer of a lexicon call: the words on success, else the error message. */
    class Result(private val data: AITextCorrectionCustomLexiconModel?, private val errorMessage: String?) {
        /**
         * Success is judged only by the absence of an error message, so a success with null data
         * still counts as success.
         */
        fun isSuccess(): Boolean = errorMessage == null

        fun data(): AITextCorrectionCustomLexiconModel? = data

        fun errorMessage(): String? = errorMessage
    }

    suspend fun fetchCustomLexicon(): Result = call { service, handler -> service.getCustomLexicon(handler) }

    suspend fun updateCustomLexicon(request: AITextCorrectionCustomLexiconRequest): Result =
        call { service, handler -> service.updateCustomLexicon(request, handler) }

    private suspend fun call(
        request: (AITextCorrectionIService, RequestHandler<AITextCorrectionCustomLexiconModel>) -> Unit
    ): Result = suspendCancellableCoroutine { continuation ->
        val handler = object : RequestHandler<AITextCorrectionCustomLexiconModel>() {
            override fun onSuccess(result: AITextCorrectionCustomLexiconModel?) {
                // Resuming is skipped once the coroutine is no longer active, for example after
                // cancellation.
                if (continuation.isActive) continuation.resume(Result(result, null))
            }

            override fun caught(error: ResultError?, cause: Throwable?) {
                // The message falls back from the server's reason to the cause's message, then to
                // a fixed text. A failed Result therefore always has a message, and isSuccess
                // stays false.
                val message = error?.reason ?: cause?.message ?: "request failed"
                if (continuation.isActive) continuation.resume(Result(null, message))
            }
        }
        // The service is looked up on each call and handed this call's own handler, so an answer
        // can only resume this call.
        request(ServiceLocator2.getService(AITextCorrectionIService::class.java), handler)
    }

    companion object {
        @JvmStatic
        val instance: LexiconHolder by lazy { LexiconHolder() }
    }
}
