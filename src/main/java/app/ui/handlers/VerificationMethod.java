/*
 * Three verification method constants, declared OTP, EMAIL, SMS.
 */
package app.ui.handlers;

public enum VerificationMethod {
    OTP,
    EMAIL,
    SMS
}
