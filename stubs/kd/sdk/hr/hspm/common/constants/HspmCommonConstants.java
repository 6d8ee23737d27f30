// Stand-in for the host platform's constants: JOB_ACTION_ID is a placeholder, not the host's value.
package kd.sdk.hr.hspm.common.constants;

public class HspmCommonConstants {
    public static final String JOB_ACTION_ID = "job_action_id_placeholder";
}
