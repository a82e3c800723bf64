/*
 * Event for Bluetooth adapter and GATT activity. The constructors fill progressively more of the
 * address, service, characteristic and descriptor, depending on how specific the event is. A value
 * is kept only when it is an Integer. BluetoothListener receives these events.
 */
package com.rensator.android.library.messages;

import java.util.UUID;

public class BluetoothMessage extends BaseMessage {
	
	private static final EventMessageType eventMessageType =
			new EventMessageType(BluetoothMessage.class.getSimpleName());
	
	public enum EventType {
		BLUETOOTH_ENABLED,
        BLUETOOTH_DISABLED,
		SERVICES_DISCOVERED,
        GATT_CONNECTED,
        GATT_DISCONNECTED,
        READ_CHARACTERISTIC,
        WRITTEN_CHARACTERISTIC,
        CHANGED_CHARACTERISTIC,
        READ_DESCRIPTOR,
        WRITTEN_DESCRIPTOR,
        READ_RSSI
	}

	private EventType eventType;

	private String address;
    private UUID service;
    private UUID characteristic;
    private UUID descriptor;
	
	/**
	 * Stays null unless a constructor that takes a value is passed an Integer.
	 */
	private Integer integerValue;
	
	/**
	 * Adapter-level events such as BLUETOOTH_ENABLED need no device address, so only the type is
	 * set.
	 */
	public BluetoothMessage(final EventType eventType){
		this.eventType = eventType;
	}

	public BluetoothMessage(final String address, final EventType eventType){
		this.address = address;
        this.eventType = eventType;
	}

    /**
     * The value is typed as Object so callers can pass any payload; setValue decides what is kept.
     */
    public BluetoothMessage(final String address, final Object value, final EventType eventType){
        this.address = address;
        this.eventType = eventType;

        setValue(value);
    }

    public BluetoothMessage(final String address, final UUID service,
                            final UUID characteristic, final Object value, final EventType eventType){
        this.address = address;
        this.service = service;
        this.characteristic = characteristic;
        this.eventType = eventType;

        setValue(value);
    }

    /**
     * The most specific form, used when a descriptor is involved as well as a characteristic.
     */
    public BluetoothMessage(final String address, final UUID service,
                            final UUID characteristic, final UUID descriptor, final Object value,
                            final EventType eventType){
        this.address = address;
        this.service = service;
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        this.eventType = eventType;

        setValue(value);
    }

    /**
     * Non-Integer values, such as a byte array, are discarded, and null fails instanceof, so
     * integerValue stays null. For example, an RSSI of -60 passed as an Integer is kept.
     */
    private void setValue(final Object value) {
        if (value instanceof Integer) {
            this.integerValue = (Integer) value;
        }
    }

    public static EventMessageType getType(){
		return eventMessageType;
	}

    public String getAddress() {
        return address;
    }

    public UUID getCharacteristic() {
        return characteristic;
    }

    public UUID getDescriptor() {
        return descriptor;
    }

    @Override
	public EventMessageType getEventMessageType(){
		return eventMessageType;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Integer getIntegerValue() {
		return integerValue;
	}

    public UUID getService() {
        return service;
    }

    @Override
	public String toString() {
		// Prints only the event type; the address and UUIDs are left out.
		if (eventType != null) {
			return BluetoothMessage.class.getSimpleName() + ": " + eventType;
		} else {
			return super.toString();
		}
	}

	public interface BluetoothListener extends MessageListener {
	    void onEvent(BluetoothMessage message);
	}
}
