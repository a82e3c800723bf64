/*
 * Tracks message lifespans and notifies listeners when messages expire. checkLifespan and
 * scheduleNextExpiry either report a message that has already expired or set an AlarmManager alarm
 * for the next unexpired message from CacheStore. When the alarm fires, onReceive reports the
 * reference id carried in the intent and schedules the next alarm. All state is static and shared:
 * the alarm manager, the listener list (the ApiClient is added to it), the id of the single
 * pending alarm and one wake lock. initManagers must run first, because scheduleAlarm does nothing
 * while alarmManager is null.
 */
package com.rensator.android.library.controllers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import app.emoji.ApiClient;
import app.call.listeners.StringCallback;
import app.crypto.store.CacheStore;

import com.rensator.android.library.model.MessageData;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LifespanController extends BroadcastReceiver {
	
	public static final String tag = LifespanController.class.getSimpleName();
	
	/**
	 * Guarded by synchronizing on the list itself, both when adding and when notifying. Because of
	 * the contains check, a listener equal to one already present is added only once.
	 */
	public static final LinkedList<StringCallback> listeners = new LinkedList<StringCallback>();

	public static AlarmManager alarmManager;
	
	public static ApiClient cacheInstance;
	
	public static PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Id of the message whose alarm is pending, or -1 when none has been set. Only one id is kept,
	 * so only one alarm is tracked at a time.
	 */
	public static long scheduledMessageId = -1;
	
	public static void addListener(final StringCallback listener){
		synchronized(listeners){
			if(!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}
	
	/**
	 * Lazily fills the static managers. On the first call, the ApiClient singleton is also
	 * registered as an expiry listener.
	 */
	public static void initManagers(final Context context){
		if(alarmManager == null){
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		if(cacheInstance == null){
			cacheInstance = ApiClient.getInstance(context);
			addListener(cacheInstance);
		}
	}
	
	public static void checkLifespan(final Context context, final MessageData messageData){
		// Runs first so that the later scheduling call has an alarm manager to work with.
		initManagers(context);
		
		if(!messageData.hasLifespan()){
			return;
		}
		if(messageData.isExpired()){
			notifyMessageExpired(messageData.getReferenceId());
			return;
		}
		// The alarm for this message is already pending, so rescheduling is skipped.
		if(scheduledMessageId == messageData.getId()){
			return;
		}
		scheduleNextExpiry(context);
	}
	
	/** Notify all listeners **/
	
	public static void notifyMessageExpired(final String referenceId){
		// Null or empty reference ids are dropped without notifying anyone.
		if(referenceId == null || referenceId.isEmpty()){
			return;
		}
		
		// Notify listeners that this message has been expired
		synchronized(listeners){
			for(final StringCallback listener : listeners){
				listener.onString(referenceId);
			}
		}
	}
	
	/** Scheduling **/
	
	public static void scheduleAlarm(final Context context, final MessageData messageData){
		if(alarmManager == null){
			return;
		}
		if(!messageData.hasLifespan()){
			return;
		}
		// Don't schedule multiple
		if(scheduledMessageId == messageData.getId()){
			return;
		}
		// The id is recorded before the alarm is set, so if setting the alarm throws, later calls
		// for this message still return early.
		scheduledMessageId = messageData.getId();
		
		final Date triggerDate = messageData.getLifespan();
		
		final Intent intent = new Intent(context, LifespanController.class);
		intent.addCategory(tag);
		intent.putExtra("messageId", messageData.getReferenceId());
		
		// Request code 0 and an identical intent give the same PendingIntent on every call, so
		// each new alarm replaces the previous one. FLAG_UPDATE_CURRENT swaps in the new messageId
		// extra.
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		final long diff = triggerDate.getTime() - System.currentTimeMillis();
		// For example, a trigger 30 minutes ahead gives diff 1,800,000 < 3,600,000, so it counts
		// as within the hour. A trigger time already in the past gives a negative diff and also
		// counts.
		final boolean expiresWithinHour = diff < 1000 * 60 * 60;

		try{
			// On API 23 and above, an alarm within the hour fires exactly even while the device is
			// idle. Below API 23, setExact is used. Alarms further than an hour ahead use the
			// inexact set, which the system may defer.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && expiresWithinHour){
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerDate.getTime(), pendingIntent);
			}
			else if(expiresWithinHour){
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerDate.getTime(), pendingIntent);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerDate.getTime(), pendingIntent);
			}
		} catch(Exception e){
			// Scheduling failures are ignored
		}
	}
	
	/**
	 * Synchronized on the class so concurrent callers do not interleave scheduling. Each expired
	 * entry is reported, and the first unexpired entry in list order gets the alarm, after which
	 * the loop stops.
	 */
	public static synchronized void scheduleNextExpiry(final Context context){
		initManagers(context);
		
		// Messages to check for expiry
		final List<MessageData> expiredMessages = CacheStore.getInstance().getExpiredMessages();
		if(expiredMessages.isEmpty()){
			return;
		}
		for(final MessageData messageData : expiredMessages){
			// Notify expired messages
			if(messageData.isExpired()){
				notifyMessageExpired(messageData.getReferenceId());
				continue;
			}
			// Messages not yet expired, schedule an alarm for the NEXT message
			scheduleAlarm(context, messageData);
			break;
		}
	}
	
	/** Alarm receiver **/

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The partial wake lock is created once and shared across deliveries. It is acquired with
		// a 10-minute timeout, so it drops on its own even if the release below is never reached.
		synchronized(this) {
			if(wakeLock == null && context != null){
				final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				if(pm != null){
					wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag );
				}
			}
			if(wakeLock != null && !wakeLock.isHeld()){
				wakeLock.acquire(10 * 60 * 1000L);
			}
		}
		// The alarm can arrive in a process where the static managers are still null, so they are
		// filled again here.
		initManagers(context);
		
		// Get messageId from Alarm intent
		notifyMessageExpired(intent.getStringExtra("messageId"));
		// Schedule new
		scheduleNextExpiry(context);
		
		// Releases the wake lock once the expired message has been reported and the next alarm
		// set.
		synchronized(this) {
			if(wakeLock != null && wakeLock.isHeld()){
				wakeLock.release();
			}
		}
	}
}
