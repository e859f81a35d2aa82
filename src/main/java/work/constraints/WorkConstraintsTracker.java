/*
 * Tracks whether work specs are held back by battery, storage or network conditions, using seven
 * constraint controllers and reporting to one listener. replaceWork detaches every controller,
 * loads the new ids into each, then reattaches this tracker. isConstrained and reportUnconstrained
 * check ids against each controller's current state, and reset empties the controllers' id lists.
 * All four methods hold the same lock object.
 */
package work.constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

import logging.Logger;

import executor.TaskExecutor;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

public final class WorkConstraintsTracker implements ConstraintController.ConstraintListener {

    static {
        Logger.tagWithPrefix("WorkConstraintsTracker");
    }

    /**
     * Receives the ids whose constraints are met; reportUnconstrained skips the call when this is
     * null.
     */
    public final ApiAuthService listener;
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ApiAuthService apiAuthService) {
        // Every controller is built on the application context rather than the passed context.
        Context applicationContext = context.getApplicationContext();
        
        this.listener = apiAuthService;
        this.controllers = new ConstraintController[] {
            new BatteryNotLowController(applicationContext, taskExecutor),
            new BatteryChargingController(applicationContext, taskExecutor),
            new StorageNotLowController(applicationContext, taskExecutor),
            new NetworkConnectedController(applicationContext, taskExecutor),
            new NetworkUnmeteredController(applicationContext, taskExecutor),
            new NetworkNotRoamingController(applicationContext, taskExecutor),
            new NetworkMeteredController(applicationContext, taskExecutor)
        };
        this.lock = new Object();
    }

    // Returns true when no controller constrains the given work.
    public final boolean isConstrained(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                Object stateValue = controller.state;
                // A controller blocks the id only when its state is known (non-null), that state
                // counts as constrained, and the controller tracks the id; a null state never
                // blocks.
                if ((stateValue != null && controller.isStateConstrained(stateValue) && controller.workSpecIds.contains(workSpecId) ? 1 : 0) != 0) {
                    Logger logger = Logger.get();
                    String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName());
                    logger.print();
                    return false;
                }
            }
            return true;
        }
    }

    public final void reportUnconstrained(ArrayList list) {
        synchronized (lock) {
            ArrayList<String> unconstrained = new ArrayList<>();
            for (Object spec : list) {
                String workSpecId = (String) spec;
                // isConstrained takes the same lock again, and Java monitors are reentrant, so
                // this nested call does not deadlock. True here means no controller blocks the id,
                // so it is collected.
                if (isConstrained(workSpecId)) {
                    Logger logger = Logger.get();
                    String.format("Constraints met for %s", workSpecId);
                    logger.print();
                    unconstrained.add(workSpecId);
                }
            }
            ApiAuthService currentListener = this.listener;
            // The listener is called even when the list is empty, for example when every id is
            // blocked.
            if (currentListener != null) {
                currentListener.onConstraintsMet(unconstrained);
            }
        }
    }

    public final void replaceWork(Collection collection) {
        synchronized (lock) {
            // First pass: detach this tracker from each controller that has one and call
            // updateTracker with null and its current state, so the ids are swapped while no
            // controller holds a tracker.
            for (ConstraintController controller : controllers) {
                if (controller.tracker != null) {
                    controller.tracker = null;
                    Object stateStatus = controller.state;
                    controller.updateTracker(null, stateStatus);
                }
            }
            // Second pass: hand the same collection to every controller.
            for (ConstraintController<?> controller : controllers) {
                controller.replace(collection);
            }
            for (ConstraintController controller : controllers) {
                // Third pass: attach this tracker and call updateTracker with it and each
                // controller's current state.
                if (controller.tracker != this) {
                    controller.tracker = this;
                    Object stateStatus = controller.state;
                    controller.updateTracker(this, stateStatus);
                }
            }
        }
    }

    public final void reset() {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                ArrayList<String> workSpecIds = controller.workSpecIds;
                // Controllers with no ids are skipped, so only those that actually lose ids notify
                // their listener.
                if (!workSpecIds.isEmpty()) {
                    workSpecIds.clear();
                    controller.listener.onConstraintChanged(controller);
                }
            }
        }
    }
}
