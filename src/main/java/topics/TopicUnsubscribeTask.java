package topics;

import com.google.firebase.messaging.TopicsSubscriber;

import b6.h_2;
import b6.i_2;

/**
 * Unsubscribes from a messaging topic once the topics subscriber is ready.
 */
public class TopicUnsubscribeTask implements h_2<TopicsSubscriber, Void> {

    public final String topic;

    public TopicUnsubscribeTask(String topic) {
        this.topic = topic;
    }

    @Override
    public i_2<Void> a(TopicsSubscriber subscriber) {
        return subscriber.unsubscribeFromTopic(topic);
    }
}
