/*
 * Runs message storage work off the main thread and hands each result back on it. Each public
 * operation submits one task to the TaskExecutor. That task calls the matching MessageStore method
 * and then posts a second task through MainThread, which passes the result to the caller's
 * ResultCallback. init must run before getInstance, and every later call shares the three
 * collaborators it receives.
 */
package com.altevia.gfb.data.local.message;

import com.altevia.gfb.data.local.model.Message;
import com.altevia.gfb.data.local.thread.MainThread;
import com.altevia.gfb.data.local.thread.TaskExecutor;

import java.util.List;

public class MessageRepository {

    /**
     * volatile so that the double-checked reads in init and getInstance see a fully built
     * repository once another thread has assigned it.
     */
    private static volatile MessageRepository instance;
    private final MessageStore store;
    private final TaskExecutor executor;
    private final MainThread mainThread;

    private MessageRepository(MessageStore store, TaskExecutor executor, MainThread mainThread) {
        this.store = store;
        this.executor = executor;
        this.mainThread = mainThread;
    }

    /**
     * Only the first call takes effect; later calls, even with other arguments, leave the existing
     * instance untouched.
     */
    public static void init(MessageStore store, TaskExecutor executor, MainThread mainThread) {
        if (instance == null) {
            synchronized (MessageRepository.class) {
                if (instance == null) {
                    instance = new MessageRepository(store, executor, mainThread);
                }
            }
        }
    }

    public static MessageRepository getInstance() {
        if (instance == null) {
            // Thrown for any call made before init has stored an instance.
            throw new NullPointerException("先调用 initInstance 方法初始化。");
        }
        return instance;
    }

    /**
     * 保存消息到数据库
     *
     * @param message  要保存的消息
     * @param callback 结果回调
     */
    public void saveMessage(final Message message, final ResultCallback<Boolean> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; if the store throws here, nothing is posted and the
                // callback is never called.
                final boolean saved = store.save(message);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback must be non-null, since it is first dereferenced here on the
                        // main thread, after the store call has already run.
                        callback.onResult(saved);
                    }
                });
            }
        });
    }

    /**
     * 从数据库加载所有消息
     *
     * @param callback 结果回调
     */
    public void loadMessages(final ResultCallback<List<Message>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Message> list = store.queryAll();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(list);
                    }
                });
            }
        });
    }

    /**
     * 删除或更新消息
     *
     * @param message  要删除或更新的消息
     * @param callback 结果回调
     */
    public void removeMessage(final Message message, final ResultCallback<Integer> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // removed is the affected row count the store returns, so 0 means no row matched.
                final int removed = store.removeOrUpdate(message);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(removed);
                    }
                });
            }
        });
    }

    /**
     * 统计数据库中的未读消息数量
     *
     * @param callback 结果回调
     */
    public void countUnread(final ResultCallback<Integer> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final int unread = store.countUnread();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(unread);
                    }
                });
            }
        });
    }

}
