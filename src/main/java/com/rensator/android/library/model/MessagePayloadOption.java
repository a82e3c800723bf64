/*
 * Holds one option of a message payload: a name, label, style and answer count, linked to its
 * MessagePayload through a to-one relation bound in the constructor. equals decides by stored ids
 * when both objects have them, and otherwise by payload and name. The string getters pass values
 * through getSafeString, and MessagePayloadOptionCursor writes what they return.
 */
package com.rensator.android.library.model;

import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class MessagePayloadOption extends BaseModel {

    private static final String TAG = "MessagePayloadOption";

    private long id;

    private String name;
    private String label;
    private String style;

    private int answers;

    private ToOne<MessagePayload> payloadData;

    /**
     * MessagePayloadOptionCursor sets this after each put. Being transient, it is not stored as a
     * property.
     */
    public transient BoxStore __boxStore;

    public MessagePayloadOption() {
        // Binds the ToOne to the relation info in MessagePayloadOption_, which names the id
        // property that holds the link.
        payloadData = new ToOne<>(this, MessagePayloadOption_.payloadData);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessagePayloadOption)) {
            return false;
        }
        MessagePayloadOption option = (MessagePayloadOption) o;
        long optionId = option.getId();
        // With ids 5 and 5 the options are equal, and with 5 and 6 they are not. If either id is
        // 0, the fallback below runs.
        if (this.id > 0 && optionId > 0) {
            return this.id == optionId;
        }

        // Without stored ids, options are compared by payload and name
        String name = this.getName();
        MessagePayload payload = null;
        String providedName = null;
        // The result is false when this option has no relation object or no name, or when the
        // other option's payload lookup throws MissingModelException.
        if (this.payloadData != null && name != null) {
            try {
                payload = option.getPayload();
            } catch (MissingModelException ignored) {}
            providedName = option.getName();
        }

        return payload != null && providedName != null &&
                payload.equals(this.payloadData) &&
                providedName.equals(name);
    }

    public int getAnswers() {
        return answers;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return getSafeString(label);
    }

    public String getName() {
        return getSafeString(name);
    }

    public MessagePayload getPayload() throws MissingModelException {
        return getModel(payloadData.getTarget());
    }

    public ToOne<MessagePayload> getPayloadData() {
        return payloadData;
    }

    public String getStyle() {
        return getSafeString(style);
    }

    public void setAnswers(int answers) {
        this.answers = answers;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(MessagePayload model) {
        payloadData.setTarget(model);
    }

    public void setPayloadData(ToOne<MessagePayload> payloadData) {
        this.payloadData = payloadData;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
