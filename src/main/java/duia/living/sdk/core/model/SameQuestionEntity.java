package duia.living.sdk.core.model;

/**
 * Answer to a "same question" tap.
 */
public class SameQuestionEntity {
}
