package com.altevia.gfb.data.local.message;

import android.content.ContentValues;
import android.text.TextUtils;

import com.altevia.gfb.data.local.model.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * LitePal-backed store; one shared instance is created lazily by the holder class on first
 * getInstance call.
 */
public class MessageDao implements MessageStore {

    private static class InstanceHolder {
        private static final MessageStore INSTANCE = new MessageDao();
    }

    public static MessageStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean save(Message message) {
        return message.save();
    }

    @Override
    public List<Message> queryAll() {
        // A new SimpleDateFormat per call, so the non-thread-safe formatter is never shared across
        // pool threads.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Message> list = DataSupport.findAll(Message.class);
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message m1, Message m2) {
                return compareMessages(m1, m2);
            }

            // Newest first: a later date sorts before an earlier one, so equal times also return
            // -1 rather than 0.
            public int compareMessages(Message m1, Message m2) {
                // If either date is null or empty the result stays 1, which does not give a
                // consistent order for such messages.
                int result = 1;
                String date1 = m1.getDate();
                String date2 = m2.getDate();
                if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
                    try {
                        long msg1 = format.parse(date1).getTime();
                        long msg2 = format.parse(date2).getTime();
                        result = msg1 >= msg2 ? -1 : 1;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An unparseable date counts as equal to the other message.
                        result = 0;
                    }
                }
                return result;
            }
        });
        return list;
    }

    @Override
    public int removeOrUpdate(Message message) {
        int removed;
        String status = message.getStatus();
        // TextUtils.equals handles a null status, which then takes the update branch.
        if (TextUtils.equals("3", status)) {
            // Both branches match the row by message.uniqueId().
            removed = DataSupport.delete(Message.class, message.uniqueId());
        } else {
            ContentValues values = new ContentValues();
            values.put("status", status);
            removed = DataSupport.update(Message.class, values, message.uniqueId());
        }
        return removed;
    }

    @Override
    public int countUnread() {
        // Status "1" is the unread state counted here.
        return DataSupport.where("status = ?", "1").count(Message.class);
    }

}
