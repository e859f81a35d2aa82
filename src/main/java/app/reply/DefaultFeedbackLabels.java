/*
 * Concrete FeedbackLabels with no additions; it keeps the inherited accept and reject labels.
 */
package app.reply;

public final class DefaultFeedbackLabels extends FeedbackLabels {
}
