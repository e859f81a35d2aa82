package app.language;

import hh.l_2;

import ih.i_2;
import ih.j_2;

import vg.q_2;

public final class UrlReachedListener extends j_2 implements l_2 {
        public final WebContentLoaderImpl loader;

        /**
         * Holds the loader, not its url, so a later loadContent changes which URL matches.
         */
        public UrlReachedListener(WebContentLoaderImpl loader) {
            super(1);
            this.loader = loader;
        }

        @Override
        public Object invoke(Object reachedUrl) {
            // only react when the bottom was reached on the page this loader opened
            if (i_2.a(this.loader.url, reachedUrl)) {
                this.loader.bottomReachedCallback.invoke();
            }
            return q_2.a;
        }
}
