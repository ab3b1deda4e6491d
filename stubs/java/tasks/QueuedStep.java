// Stand-in for one step of a QueuedTask: runs the task's work.
package tasks;

public class QueuedStep implements Runnable {

    private final QueuedTask task;

    public QueuedStep(QueuedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.work.run();
    }
}
