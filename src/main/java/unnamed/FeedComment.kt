package unnamed

/**
 * One comment on a feed item, as FeedCommentHolder keeps it beside the feed's id.
 */
class FeedComment
