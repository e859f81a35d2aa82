/*
 * Empty abstract type that joins FcmServiceInjector and VideoServiceInjector with
 * GeneratedComponent.
 */
package app.core;

import app.messaging.FcmServiceInjector;
import app.messaging.VideoServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements FcmServiceInjector, VideoServiceInjector, GeneratedComponent {
}
