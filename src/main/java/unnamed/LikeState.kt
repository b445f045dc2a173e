/*
 * Holds one feed's like status with a raw and an original like count. Two instances are equal when
 * all four fields match.
 */
package unnamed

class LikeState(
  val feedId: String,
  val isLiked: Boolean,
  val likeCount: Int,
  val orgLikeCount: Int
) {

  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is LikeState) return false
    val likeState = o
    return feedId == likeState.feedId && isLiked == likeState.isLiked && likeCount == likeState.likeCount && orgLikeCount == likeState.orgLikeCount
  }

  override fun hashCode(): Int {
    var result = feedId.hashCode()
    // isLiked adds 1 or 0 to the hash. For example, two states differing only in isLiked get
    // hashes that differ by exactly 31².
    result = 31 * result + (if (isLiked) 1 else 0)
    result = 31 * result + likeCount
    result = 31 * result + orgLikeCount
    return result
  }

  override fun toString(): String {
    return "LikeState(feedId=$feedId, isLiked=$isLiked, likeCount=$likeCount, orgLikeCount=$orgLikeCount)"
  }
}
