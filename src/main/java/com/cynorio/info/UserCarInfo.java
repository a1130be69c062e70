package com.cynorio.info;

/**
 * The user's car as the park screen reads it; the same record as CarInfo.
 */
public class UserCarInfo extends CarInfo {
}
