// Stand-in for a Firebase library task that runs its work as steps on its own queue (CallbackTask kind 3 re-queues it).
package tasks;

import java.util.concurrent.ExecutorService;

public class QueuedTask {

    public final ExecutorService queue;
    public final Runnable work;

    public QueuedTask(ExecutorService queue, Runnable work) {
        this.queue = queue;
        this.work = work;
    }
}
