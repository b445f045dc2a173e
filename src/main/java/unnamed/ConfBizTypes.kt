package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * The business a meeting session serves, as reported in statistics: "classroom" for a class,
 * "p2p" for a one-to-one call, else "conference".
 */
fun resolveBizType(session: IConfSession): String = when {
    ClassroomScene.isClassroomSession(session) -> "classroom"
    session.isP2P -> "p2p"
    else -> "conference"
}
