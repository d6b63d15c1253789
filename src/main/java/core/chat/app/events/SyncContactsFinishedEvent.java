/*
 * Empty event posted on the event bus when contact syncing ends, whether it succeeded or was
 * cancelled.
 */
package core.chat.app.events;

public class SyncContactsFinishedEvent {
}
