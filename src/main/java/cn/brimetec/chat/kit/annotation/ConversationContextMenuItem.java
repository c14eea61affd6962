package cn.brimetec.chat.kit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConversationContextMenuItem {
    String title();

    /**
     * When true, confirmPrompt is asked before the item's method runs.
     */
    boolean confirm() default false;

    String confirmPrompt() default "";

    /**
     * Items are listed by ascending priority.
     */
    int priority() default 0;

    String tag();
}
