package unnamed

object MailDeepLinks {

    /**
     * Both values are URL-encoded, so characters such as & or = in them cannot split the query
     * string.
     */
    @JvmStatic
    fun buildMailDetailLink(accountName: String, mailId: String): String {
        return "dingtalk://qr.dingtalk.com/page/maildetail" +
            "?email=${UrlEncoder.encode(accountName)}" +
            "&mailitemid=${UrlEncoder.encode(mailId)}"
    }

    @JvmStatic
    fun buildMailListLink(accountName: String): String {
        return "dingtalk://qr.dingtalk.com/page/maillist" +
            "?email=${UrlEncoder.encode(accountName)}"
    }
}
