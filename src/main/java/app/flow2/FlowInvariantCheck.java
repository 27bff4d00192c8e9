/*
 * Fold step that checks an emission's coroutine context against the context the flow is collected
 * in, counting matching elements and rejecting emissions from another coroutine. It receives a
 * running count and each element of the emitting context. The Job element is traced up through
 * ChildJob parents until it meets the collector's job. Any other element must be the very object
 * the collect context holds under its key.
 */
package app.flow2;

import app.context.CoroutineContext;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.job.Job;

import app.util.queue.ChildJob;

public final class FlowInvariantCheck extends Lambda implements Function2 {

    public FlowInvariantCheck(SafeCollector collector) {
        super(2);
        this.collector = collector;
    }

    @Override
    public Object invoke(Object countArg, Object elementArg) {
        int count = ((Number) countArg).intValue();
        CoroutineContext.Element element = (CoroutineContext.Element) elementArg;
        Job currentJob = null;
        CoroutineContext.Key<?> key = element.getKey();
        // Element stored under the same key in the collector's context, or null if it has none.
        CoroutineContext.Element collectJob = this.collector.collectContext.get(key);
        if (key == Job.Key) {
            currentJob = (Job) collectJob;
            Job emissionParentJob = (Job) element;
            // Walk up the scope coroutines until the collector's job or a non-scope job is reached
            while (true) {
                if (emissionParentJob == null) {
                    // Ran out of parents without meeting currentJob; the check below then throws
                    // unless currentJob is null too.
                    emissionParentJob = null;
                    break;
                }
                if (emissionParentJob == currentJob || !(emissionParentJob instanceof ChildJob)) {
                    break;
                }

                // Example: a ChildJob whose context job is the collector's job steps up once and
                // passes; a job of any other type stops the walk at itself and fails unless it is
                // the collector's job.
                emissionParentJob = ((ChildJob) emissionParentJob).context.get(Job.Key);
            }
            if (emissionParentJob != currentJob) {
                String message = "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParentJob + ", expected child of " + currentJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'";

                throw new IllegalStateException(message.toString());
            } else {
                // Both are null only when the walk ran off the top and the collector has no job;
                // nothing is counted then, because the collect context has no Job element to
                // match.
                if (currentJob != null) {
                    ++count;
                }

            }
        } else if (element != collectJob) {
            // A different element under the same key makes the count so negative that later
            // increments cannot bring it back to a valid total.
            count = Integer.MIN_VALUE;
        } else {
            // The same element in both contexts counts as one match.
            ++count;
        }

        return count;
    }

    public final SafeCollector collector;
}
