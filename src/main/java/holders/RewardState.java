/*
 * earned starts false and is a plain mutable field with no synchronization.
 */
package holders;

/**
 * Whether the rewarded ad being shown has earned its reward. Each show gets a fresh one.
 */
public final class RewardState {
    public boolean earned;
}
