// Stand-in for the AppIntro library (see AppIntro2): the page transformer kinds Intro names.
package com.github.appintro;

public abstract class AppIntroPageTransformerType {

    /**
     * Only Parallax exists here. The library also has Fade, Flow, Depth, Zoom and SlideOver.
     */
    public static class Parallax extends AppIntroPageTransformerType {
        public final double titleParallaxFactor;
        public final double imageParallaxFactor;
        public final double descriptionParallaxFactor;

        public Parallax(double titleParallaxFactor, double imageParallaxFactor, double descriptionParallaxFactor) {
            this.titleParallaxFactor = titleParallaxFactor;
            this.imageParallaxFactor = imageParallaxFactor;
            this.descriptionParallaxFactor = descriptionParallaxFactor;
        }
    }
}
