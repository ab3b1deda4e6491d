package subscriptions;

import com.google.firebase.messaging.TopicsSubscriber;

import b6.h_2;
import b6.i_2;

/**
 * Subscribes to a messaging topic once the topics subscriber is ready.
 */
public class TopicSubscribeTask implements h_2<TopicsSubscriber, Void> {

    public final String topic;

    public TopicSubscribeTask(String topic) {
        this.topic = topic;
    }

    @Override
    public i_2<Void> a(TopicsSubscriber subscriber) {
        return subscriber.subscribeToTopic(topic);
    }
}
