/*
 * Binder subclass declaring the login result and auth status callbacks its implementers must
 * handle.
 */
package unnamed

import android.os.Binder

import com.linecorp.linesdk.auth.LineLoginResult

abstract class LineLoginCallbackStub : Binder() {
    abstract fun onLoginResult(token: String?, result: LineLoginResult?)
    abstract fun onAuthStatus(tokenUrl: String?, userId: String?)
}
