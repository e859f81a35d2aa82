/*
 * Abstract scanner screen that ties camera permission, the barcode view and a scan view model
 * together. The constructor registers the permission request and sets up the lazy view model.
 * onViewCreated binds the view model's error and camera-restart LiveData to callbacks and asks for
 * camera permission if it is missing. onResume starts continuous decoding only when permission is
 * held, onPause pauses the preview, and reset resumes it. Subclasses supply the view model, view
 * lookup and clean-up.
 */
package app.scan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import androidx.fragment.app.FragmentManager;

import app.errordialog.NoServiceDialogController;

import app.errorhandling.ExceptionObserver;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.ui2.Resettable;


import com.belnera.certme.client.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import java.util.LinkedHashMap;

public abstract class QrScannerFragment extends BaseInjectFragment implements Resettable, ScannerCallbacks {

    public static final int DEFAULT_INDEX = 0;
    public final Lazy viewModel;
    public NoServiceDialogController scanHandler;
    public final ActivityResultLauncher<String> permissionLauncher;

    public QrScannerFragment(int i) {
        super(i);
        new LinkedHashMap<>();

        class ViewModelLoader extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return QrScannerFragment.this.createViewModel();
            }

            public ViewModelLoader() {
                super(0);
            }
        }

        // createViewModel runs on the first getValue, not during construction, when subclasses may
        // not be ready yet.
        this.viewModel = kotlin.LazyKt.lazy(new ViewModelLoader());
        // Registered during construction; AndroidX requires registration before the fragment is
        // created, so this cannot move to a later lifecycle callback.
        ActivityResultLauncher<String> permissionVerification = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CameraPermissionCallback(this));
        Intrinsics.checkNotNullExpressionValue(permissionVerification, "registerForActivityResul\u2026nDialog()\n        }\n    }");
        this.permissionLauncher = permissionVerification;
    }

    public abstract ScanViewModel createViewModel();

    public abstract View findViewById(int i);

    public final void startScanning() {
        DecoratedBarcodeView scannerView = (DecoratedBarcodeView) findViewById(R.id.dbvQrDetector);
        // A new detection handler is attached on every call, and onResume makes this call each
        // time the screen returns.
        QrDetectionHandler scanCallback = new QrDetectionHandler(this);
        scannerView.decodeContinuous(scanCallback);

        resumeScanning();
    }

    @Override
    public final void openAppSettings() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        settings.AppSettings.INSTANCE.openAppSettings(context);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The observers added next use the view's lifecycle owner, so they stop when the view is
        // destroyed and are added again for each new view.
        super.onViewCreated(view, savedInstanceState);
        ((ScanViewModel) this.viewModel.getValue()).error.observe(getViewLifecycleOwner(), new ExceptionObserver(new ScannerErrorHandler(this), new ActivityFlagSetter(this), new CameraDialogShower(this)));
        ((ScanViewModel) this.viewModel.getValue()).certificateResult.observe(getViewLifecycleOwner(), new RestartCameraObserver(this));
        // Scanning itself is not started here; onResume starts it once permission is held.
        boolean isGranted = true;
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            isGranted = false;
        }
        if (!isGranted) {
            // If the system advises explaining the request, the explanatory dialog is shown first;
            // otherwise the system prompt is launched directly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                CameraPermissionDialog apiAuthService = new CameraPermissionDialog();
                FragmentManager childFragmentManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                apiAuthService.show(childFragmentManager, "javaClass");
            } else {
                this.permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void reset() {
        resumeScanning();
    }

    public final void resumeScanning() {
        // Resumes only while the decorated view is not in the activated state.
        if (!((DecoratedBarcodeView) findViewById(R.id.dbvQrDetector)).isActivated()) {
            ((DecoratedBarcodeView) findViewById(R.id.dbvQrDetector)).getBarcodeView().resume();
        }
    }

    @Override 
    public final void onResume() {
        super.onResume();
        boolean isGranted = true;
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            isGranted = false;
        }
        // Without permission nothing starts, so the preview stays idle until the screen resumes
        // with permission granted.
        if (isGranted) {
            startScanning();
        }
    }

    @Override 
    public final void navigateBack() {
        // Goes back through the activity, so the usual back-press handling runs.
        requireActivity().onBackPressed();
    }

    @Override
    public abstract void onViewCleared();

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        // The subclass hook runs after the base class has torn the view down.
        onViewCleared();
    }

    @Override 
    public final void onPause() {
        // Pairs with onResume, so the camera preview stops whenever the screen is not in the
        // foreground.
        super.onPause();
        ((DecoratedBarcodeView) findViewById(R.id.dbvQrDetector)).getBarcodeView().pause();
    }
}
