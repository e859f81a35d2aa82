/*
 * Maps a tapped notification to a bottom-navigation selection in the main view model. The branch
 * is chosen by the notification type's ordinal, so reordering NotificationType changes which type
 * gets the sign-request path. That path sets the pending-sign-request flag and re-emits the
 * current active requests when they are loaded. It then selects the requests tab, while every
 * other type selects the default tab. The callback always returns TRUE.
 */
package app.ui.main;

import app.base.AppConstants;

import com.belnera.certme.data.models.Notification;
import com.belnera.certme.data.models.NotificationType;
import com.belnera.certme.data.models.Request;
import com.belnera.certme.ui.main.MainViewModel;

import java.util.ArrayList;
import java.util.List;

import ui.navigation.NavigationItem;
import ui.navigation.NavigationItemType;

public final class NotificationHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainViewModel viewModel;

    public NotificationHandler(MainViewModel mainViewModel) {
        super(1);
        this.viewModel = mainViewModel;
    }

    public final Object invoke(Object obj) {
        NavigationItem navigationItem;
        Notification notification = (Notification) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notification, "it");
        NotificationType type = notification.getType();
        // Depends on declaration order: only the type at ordinal 8 takes the sign-request branch.
        int ordinal = type.ordinal();
        MainViewModel mainViewModel = this.viewModel;
        switch (ordinal) {
            case 8:
                // Set first so it stays true even when the active requests are not loaded yet and
                // no emit happens.
                mainViewModel.pendingSignRequest = true;
                List<Request> requests = mainViewModel.activeRequests.getValue();
                // A null list means the active requests are not loaded yet, so the emit is
                // skipped.
                if (requests != null) {
                    MainViewModel.emitPendingRequest(mainViewModel, requests);
                }
                navigationItem = ui.navigation.NavigationItems.find(AppConstants.menuItems, NavigationItemType.REQUESTS);
                mainViewModel.selectedNavigationItem.postValue(navigationItem);
                break;
            default:
                ArrayList<NavigationItem> menuItems = AppConstants.menuItems;
                NavigationItemType.Companion.getClass();
                navigationItem = ui.navigation.NavigationItems.find(menuItems, NavigationItemType.DEFAULT);
                mainViewModel.selectedNavigationItem.postValue(navigationItem);
                break;
        }
        return Boolean.TRUE;
    }
}
