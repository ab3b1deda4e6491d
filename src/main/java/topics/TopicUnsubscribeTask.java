package topics;

import com.google.firebase.messaging.TopicsSubscriber;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * Unsubscribes from a messaging topic once the topics subscriber is ready.
 */
public class TopicUnsubscribeTask implements SuccessContinuation<TopicsSubscriber, Void> {

    public final String topic;

    public TopicUnsubscribeTask(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.unsubscribeFromTopic(topic);
    }
}
