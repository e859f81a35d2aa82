/*
 * Holds dialog visibility as LiveData that the error-dialog classes post to.
 */
package app.errordialog;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class NoServiceDialogViewModel extends ViewModel {

    public final MutableLiveData<Boolean> visibility = new MutableLiveData<>();
}
