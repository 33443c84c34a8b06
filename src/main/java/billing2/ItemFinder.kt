package billing2

import billing.Subscription

/**
 * The source list is only forced on invoke, and the result is the first match or null when none
 * matches.
 */
class ItemFinder(
  private val `$source`: Lazy<List<Subscription>>,
  private val `$id`: String,
  private val `$kind`: Int,
) : () -> Any? {
  public override operator fun invoke(): Any? {
    // Kind 0 matches on the base plan id, every other kind on the offer tags.
    when (`$kind`) {
      0 -> {
          return `$source`.value.firstOrNull { it.basePlanId == `$id` }
      }
      else -> {
          return `$source`.value.firstOrNull { it.offerTags.contains(`$id`) }
      }
    }
  }
}
