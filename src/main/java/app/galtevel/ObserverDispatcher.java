/*
 * Reacts to androidx Observer changes for several screens, with kind choosing which target is cast
 * and what is done with the new value. For the partner map it adds one marker per location,
 * computes a bounding box over the markers that copes with the antimeridian, and moves the camera
 * to fit it. The other kinds show an info dialog, hand FALSE or a count to view model fields, stop
 * a pull-to-refresh spinner, fill failure texts for a sign request, or pass an error to a
 * listener.
 */
package app.galtevel;

import app.base.BaseActivity;
import app.basedialog.BaseDialogFragment;
import app.info.InfoDialogFragment;
import app.refresh.RefreshableFragment;
import app.video.VideoIdErrorListener;
import app.video.VideoIdFragment;

import android.os.RemoteException;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.PartnerLocation;
import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.ui.galtevel.GalteVelActivity;
import com.belnera.certme.ui.disabled.fragments.feedbackdisabled.FeedbackDisabledViewModel;
import com.belnera.certme.ui.main.MainViewModel;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureActivity;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureViewModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wg.l_2;

/**
 * kind fixes the target type and what value must be. 0 is GalteVelActivity with a List
 * of PartnerLocation. 3 is MainViewModel with an Integer. 5 is SignRequestFailureActivity with a
 * FailureState. Any other value is VideoIdFragment with an Exception. Kinds 1 (BaseActivity), 2
 * and 4 ignore value.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * This is final and chosen at construction, so one instance always runs the same branch of
     * onChanged.
     */
    public final int kind;
    /**
     * Its type must match kind. A mismatched target or value throws ClassCastException at the
     * first cast in the branch.
     */
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                // The activity's googleMap is read on each pass and dereferenced at once, so it
                // must be set before the first change arrives.
                GalteVelActivity activity = (GalteVelActivity) this.target;
                // An empty list adds no markers, leaves west as NaN, and so returns before any
                // camera move.
                Iterable locations = (List) value;
                ArrayList markers = new ArrayList<>(l_2.D0(locations, 10));
                Iterator iterator = locations.iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    y9.b_2 marker = null;
                    if (!hasNext) {
                        break;
                    }
                    PartnerLocation location = (PartnerLocation) iterator.next();
                    w9.b_2 map = activity.googleMap;
                    // Each location builds its own options through toMarkerOptions.
                    y9.c_2 options = location.toMarkerOptions();
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        h9.l_2.f(options, "MarkerOptions must not be null.");
                        t9.d_2 delegate = map.a.k(options);
                        // When no delegate comes back, marker stays null but is still added below.
                        // So markers keeps one slot per location in list order, and the later
                        // loops skip null slots.
                        if (delegate != null) {
                            marker = options.B1 == 1 ? new y9.a_2(delegate) : new y9.b_2(delegate);
                        }
                    } catch (RemoteException e) {
                        // A RemoteException from any one location is rethrown wrapped in y9.d_2.
                        // That stops the loop, so the remaining locations get no marker and the
                        // camera does not move.
                        throw new y9.d_2(e);
                    }
                    markers.add(marker);
                }
                // bounds that enclose every marker, longitudes may wrap around the antimeridian
                double south = Double.POSITIVE_INFINITY;
                // Latitudes start at opposite infinities so that the first marker sets both south
                // and north.
                double north = Double.NEGATIVE_INFINITY;
                double west = Double.NaN;
                double east = Double.NaN;
                for (y9.b_2 marker : (ArrayList<y9.b_2>) markers) {
                    // Null slots add nothing to the bounds.
                    if (marker == null) {
                        continue;
                    }
                    LatLng position;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // The position is read back from the marker, not from the PartnerLocation.
                        position = marker.a.f();
                    } catch (RemoteException e) {
                        throw new y9.d_2(e);
                    }
                    h9.l_2.f(position, "point must not be null");
                    double latitude = position.latitude;
                    south = Math.min(south, latitude);
                    north = Math.max(north, latitude);
                    boolean noLongitude = Double.isNaN(west);
                    double longitude = position.longitude;
                    // The first point opens a zero-width span at its own longitude. After that, a
                    // point counts as outside in two ways. If west <= east, it falls below west or
                    // above east. If the span wraps (west > east), it falls both below west and
                    // above east. Points inside leave the span as it is.
                    if (noLongitude) {
                        east = longitude;
                        west = east;
                    } else if (west <= east ? !(west <= longitude) || !(longitude <= east) : !(west <= longitude) && !(longitude <= east)) {
                        // The span grows on whichever side needs the smaller gap, measured modulo
                        // 360, and a tie extends east. For example, span 170..170 and point -170
                        // give (170+170+360)%360 = 340 to move west and (-170-170+360)%360 = 20 to
                        // move east. So east becomes -170, and the span 170..-170 crosses the
                        // antimeridian and covers 20 degrees.
                        if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
                            west = longitude;
                        } else {
                            east = longitude;
                        }
                    }
                }
                // No non-null marker was seen, so the camera is left where it was.
                if (Double.isNaN(west)) {
                    return;
                }
                h9.l_2.g("no included points", !Double.isNaN(west));
                // The southwest corner is (south, west) and the northeast corner is (north, east).
                // For a wrapped span west is greater than east, which LatLngBounds reads as
                // crossing the antimeridian.
                LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
                w9.b_2 map = activity.googleMap;
                o9.b_2 cameraUpdate;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    x9.a_2 factory = n9.a_2.q;
                    h9.l_2.f(factory, "CameraUpdateFactory is not initialized");
                    // The static factory held in n9.a_2.q turns the bounds into a camera update,
                    // which is then applied to the same googleMap.
                    cameraUpdate = factory.D(bounds);
                    h9.l_2.e(cameraUpdate);
                } catch (RemoteException e) {
                    throw new y9.d_2(e);
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    map.a.h(cameraUpdate);
                } catch (RemoteException e) {
                    throw new y9.d_2(e);
                }
                // markers.size() counts null slots too. A single-location list takes this path
                // only if its marker was created, and a two-location list never does, even if one
                // marker failed.
                if (markers.size() == 1) {
                    y9.b_2 onlyMarker = (y9.b_2) markers.get(0);
                    if (onlyMarker != null) {
                        LatLng position;
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            position = onlyMarker.a.f();
                        } catch (RemoteException e) {
                            throw new y9.d_2(e);
                        }
                        // If the marker reports no position, only the bounds update stays applied.
                        if (position != null) {
                            w9.b_2 currentMap = activity.googleMap;
                            o9.b_2 centerUpdate;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                x9.a_2 factory = n9.a_2.q;
                                h9.l_2.f(factory, "CameraUpdateFactory is not initialized");
                                // This second update is built from the single marker's position.
                                // It is applied after the bounds update, so it is the last camera
                                // change for this value.
                                centerUpdate = factory.r(position);
                                h9.l_2.e(centerUpdate);
                            } catch (RemoteException e) {
                                throw new y9.d_2(e);
                            }
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                currentMap.a.h(centerUpdate);
                            } catch (RemoteException e) {
                                throw new y9.d_2(e);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // The value is ignored. Each change creates a new InfoDialogFragment and shows it
                // through the activity's support FragmentManager under the tag "javaClass".
                FragmentActivity activity = (BaseActivity) this.target;
                BaseDialogFragment dialog = new InfoDialogFragment();
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                dialog.show(supportFragmentManager, "javaClass");
                return;
            }
            case 2: {
                // The value is ignored. Every change hands Boolean.FALSE to the model's loading
                // field through i.
                FeedbackDisabledViewModel model = (FeedbackDisabledViewModel) this.target;
                model.loading.i(Boolean.FALSE);
                return;
            }
            case 3: {
                MainViewModel model = (MainViewModel) this.target;
                // The value must be an Integer. It goes unchanged to count through i, and a null
                // value is passed on as null.
                Integer integer = (Integer) value;
                model.count.i(integer);
                return;
            }
            case 4: {
                RefreshableFragment fragment = (RefreshableFragment) this.target;
                // The value is ignored. setRefreshing(false) is called only when the layout's d
                // field is true; the view is looked up again for that call.
                if (((SwipeRefreshLayout) fragment.findCachedViewById(R.id.swipeToRefresh)).d) {
                    ((SwipeRefreshLayout) fragment.findCachedViewById(R.id.swipeToRefresh)).setRefreshing(false);
                }
                return;
            }
            case 5: {
                SignRequestFailureActivity activity = (SignRequestFailureActivity) this.target;
                // The value must be a FailureState. A null or a state that matches no branch
                // leaves both texts unchanged. Only EidAlreadyIssued sets ivIcon and no branch
                // resets it, so an icon set by an earlier EidAlreadyIssued stays for later states.
                SignRequestFailureViewModel.FailureState state = (SignRequestFailureViewModel.FailureState) value;
                // IdNotAllowed and UntrustedProvider share the unknown-failure title and differ
                // only in their subtitle.
                if (state instanceof SignRequestFailureViewModel.FailureState.IdNotAllowed) {
                    ((TextView) activity.findCachedViewById(R.id.tvMainText))
                            .setText(activity.getString(R.string.label_unknown_sign_requests_failure_title));
                    ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                            .setText(activity.getString(R.string.label_sign_requests_failure_when_id_is_not_allowed_subtitle));
                } else if (state instanceof SignRequestFailureViewModel.FailureState.Expired) {
                    // For Expired, the title depends on the payload kind. The subtitle is always
                    // the expired subtitle formatted with the service name. Checks run
                    // payload-less, then text, then verification, and a request of none of these
                    // kinds changes nothing.
                    SignRequest signRequest = ((SignRequestFailureViewModel.FailureState.Expired) state).signRequest;
                    if (signRequest.isPayloadLessSignRequest()) {
                        ((TextView) activity.findCachedViewById(R.id.tvMainText))
                                .setText(activity.getString(R.string.label_sign_requests_failure_when_expired_title));
                        ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                                .setText(activity.getString(R.string.label_sign_requests_failure_when_expired_subtitle,
                                signRequest.getService().getName()));
                    } else if (signRequest.isTextPayloadSignRequest()) {
                        ((TextView) activity.findCachedViewById(R.id.tvMainText))
                                .setText(activity.getString(R.string.label_text_payload_sign_requests_failure_when_expired_title));
                        ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                                .setText(activity.getString(R.string.label_sign_requests_failure_when_expired_subtitle,
                                signRequest.getService().getName()));
                    } else if (signRequest.isVerificationPayloadSignRequest()) {
                        ((TextView) activity.findCachedViewById(R.id.tvMainText))
                                .setText(activity.getString(R.string.label_verification_payload_sign_requests_failure_when_expired_title));
                        ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                                .setText(activity.getString(R.string.label_sign_requests_failure_when_expired_subtitle,
                                signRequest.getService().getName()));
                    }
                } else if (state instanceof SignRequestFailureViewModel.FailureState.UnknownExpired) {
                    ((TextView) activity.findCachedViewById(R.id.tvMainText))
                            .setText(activity.getString(R.string.label_unknown_sign_requests_failure_when_expired_title));
                    ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                            .setText(activity.getString(R.string.label_unknown_sign_requests_failure_when_expired_subtitle));
                } else if (state instanceof SignRequestFailureViewModel.FailureState.UntrustedProvider) {
                    ((TextView) activity.findCachedViewById(R.id.tvMainText))
                            .setText(activity.getString(R.string.label_unknown_sign_requests_failure_title));
                    ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                            .setText(activity.getString(R.string.label_sign_requests_failure_untrusted_provider_subtitle));
                } else if (state instanceof SignRequestFailureViewModel.FailureState.EidAlreadyIssued) {
                    ((ImageView) activity.findCachedViewById(R.id.ivIcon))
                            .setImageResource(R.drawable.ic_green_slightly_smiling_face);
                    ((TextView) activity.findCachedViewById(R.id.tvMainText))
                            .setText(activity.getString(R.string.label_verification_payload_sign_requests_failure_eid_already_issued_title));
                    ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                            .setText(activity.getString(R.string.label_verification_payload_sign_requests_failure_eid_already_issued_subtitle));
                } else if (state instanceof SignRequestFailureViewModel.FailureState.Failed) {
                    // For Failed, the service name goes into the title for a payload-less request,
                    // but into the subtitle for text and verification requests.
                    SignRequest signRequest = ((SignRequestFailureViewModel.FailureState.Failed) state).signRequest;
                    if (signRequest.isPayloadLessSignRequest()) {
                        ((TextView) activity.findCachedViewById(R.id.tvMainText))
                                .setText(activity.getString(R.string.label_sign_requests_failure_title,
                                signRequest.getService().getName()));
                        ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                                .setText(activity.getString(R.string.label_sign_requests_failure_subtitle));
                    } else if (signRequest.isTextPayloadSignRequest()) {
                        ((TextView) activity.findCachedViewById(R.id.tvMainText))
                                .setText(activity.getString(R.string.label_text_payload_sign_requests_failure_title));
                        ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                                .setText(activity.getString(R.string.label_text_payload_sign_requests_failure_subtitle,
                                signRequest.getService().getName()));
                    } else if (signRequest.isVerificationPayloadSignRequest()) {
                        ((TextView) activity.findCachedViewById(R.id.tvMainText))
                                .setText(activity.getString(R.string.label_verification_payload_sign_requests_failure_title));
                        ((TextView) activity.findCachedViewById(R.id.tvSecondaryText))
                                .setText(activity.getString(R.string.label_verification_payload_sign_requests_failure_subtitle,
                                signRequest.getService().getName()));
                    }
                }
                return;
            }
            default: {
                // The value must be an Exception. It goes to the errorListener as read at change
                // time, and is dropped when no listener is set.
                VideoIdFragment fragment = (VideoIdFragment) this.target;
                Exception e = (Exception) value;
                VideoIdErrorListener errorListener = fragment.errorListener;
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
        }
    }

    /**
     * Nothing is checked here; kind and target must match each other as the class comment lists.
     */
    public ObserverDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
