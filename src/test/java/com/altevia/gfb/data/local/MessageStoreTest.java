/*
 * Saves two messages, oldest first, through the MessageDao singleton and checks that queryAll
 * returns them newest first.
 */
package com.altevia.gfb.data.local;

import static org.junit.Assert.assertEquals;

import com.altevia.gfb.data.local.message.MessageDao;
import com.altevia.gfb.data.local.message.MessageStore;
import com.altevia.gfb.data.local.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The device's message store lists the newest first, whatever order they came in (saving, reading
 * and deleting through the screens: MessageTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    @Test
    public void listsNewestFirst() {
        MessageStore store = MessageDao.getInstance();
        // Saved in old-then-new order, so a store that only kept insertion order would fail both
        // asserts.
        store.save(message("旧消息", "2024-01-01 08:00:00"));
        store.save(message("新消息", "2024-03-01 08:00:00"));

        List<Message> all = store.queryAll();
        assertEquals("新消息", all.get(0).getTitle());
        assertEquals("旧消息", all.get(1).getTitle());
    }

    /**
     * Content is derived from the title and status is always "1"; only title and date matter to
     * the ordering checked here.
     */
    private static Message message(String title, String date) {
        Message message = new Message();
        message.setTitle(title);
        message.setContent(title + "内容");
        message.setDate(date);
        message.setStatus("1");
        return message;
    }
}
