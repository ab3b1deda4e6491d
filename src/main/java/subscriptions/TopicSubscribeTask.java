package subscriptions;

import com.google.firebase.messaging.TopicsSubscriber;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * Subscribes to a messaging topic once the topics subscriber is ready.
 */
public class TopicSubscribeTask implements SuccessContinuation<TopicsSubscriber, Void> {

    public final String topic;

    public TopicSubscribeTask(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.subscribeToTopic(topic);
    }
}
