package unnamed;

/**
 * Supertype of TagHolder. No caller uses a member.
 */
public class TagBase {
}
