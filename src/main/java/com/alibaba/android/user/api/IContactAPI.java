/*
 * Declares the contact and org directory calls as one interface. Every method except
 * getUserEmployeeInfoFromCache returns void and hands its result, typed by the listener's
 * parameter, to an ApiEventListener, so callers must act inside the listener rather than after the
 * call returns. Calls that carry no value answer through ApiEventListener<Void>, so they report
 * only success or failure. Four names are overloaded (addDept, getOrgRelations,
 * getOrgEmpInfoByStaffIds, getUserEmployeeInfos), and the argument types alone pick the variant.
 * Parameters typed Long, Integer or Boolean can take null, while passing a null Long to a long
 * parameter throws a NullPointerException while unboxing at the call site.
 */
package com.alibaba.android.user.api;

import com.alibaba.android.dingtalk.userbase.idl.OrgDeptModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgMemberModel;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalk.userbase.idl.PreCheckDeptReqModel;
import com.alibaba.android.dingtalk.userbase.idl.TeamInviteQueryModel;
import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.IndustryCategoryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgApplyObjectList;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.PreCheckDeptRespObject;
import com.alibaba.android.dingtalk.userbase.model.TeamInviteObjectList;
import com.alibaba.android.dingtalk.userbase.model.TemplateObject;
import com.alibaba.android.dingtalk.userbase.model.UserEmployeeInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.CreateOrganizationModel;
import com.alibaba.android.user.idl.models.EmployeeQueryOptionsModel;
import com.alibaba.android.user.idl.models.OrgDeptExtensionModel;
import com.alibaba.android.user.idl.models.OrgIdModel;
import com.alibaba.android.user.idl.models.OrgLeaveModel;
import com.alibaba.android.user.idl.models.SuperUserWhiteObject;
import com.alibaba.android.user.model.OrgAttachObject;
import com.alibaba.android.user.model.OrgDetailObject;
import com.alibaba.android.user.model.OrgEmpMobileObject;
import com.alibaba.android.user.model.OrgInviteObject;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.DeptExtension;
import unnamed.RemoveNotice;

/**
 * The contact and org directory API: people, departments and orgs of the signed-in user's orgs,
 * invitations and applications. Every answer comes through the listener.
 */
public interface IContactAPI {

    void acceptJoinTeamInvite(long orgId, long inviteId, int catalog, ApiEventListener<Void> listener);

    void activeOrgCertification(Long orgDomainId, ApiEventListener<Void> listener);

    /**
     * Pairs with removeBossEmployee: both take the same org id and uid and both hand back an
     * OrgEmployeeObject rather than Void.
     */
    void addBossEmployee(long orgId, long uid, ApiEventListener<OrgEmployeeObject> listener);

    void addDept(long orgId, OrgDeptExtensionModel dept, ApiEventListener<OrgDeptObject> listener);

    void addEmployee(OrgEmployeeExtensionObject employee, ApiEventListener<OrgEmployeeExtensionObject> listener);

    void cancelRemoveOrg(long orgId, ApiEventListener<Void> listener);

    /**
     * Takes the org's name as a plain string, whereas createOrgV3 takes a whole OrganizationModel.
     * Both send the same list of department nodes and answer with a Long.
     */
    void createOrgV2(long orgId, String orgName, List<OrgDeptNodeObject> depts, ApiEventListener<Long> listener);

    void createOrgV3(long orgId, OrganizationModel org, List<OrgDeptNodeObject> depts, ApiEventListener<Long> listener);

    void createOrganization(String orgName, List<OrgEmployeeModel> employeeList, ApiEventListener<UserProfileExtensionObject> listener);

    void deleteJoinTeamInvite(long inviteId, ApiEventListener<Void> listener);

    void generateOrgApplyCode(long orgId, ApiEventListener<String> listener);

    void getActiveInviteInfo(long orgId, ApiEventListener<OrgInviteObject> listener);

    /**
     * Pages by pageIndex and pageSize. The relation calls below page by offset and limit, and
     * getSuperUserWhiteList pages by cursor, so each call keeps its own paging scheme.
     */
    void getBossEmployees(long orgId, int pageIndex, int pageSize, ApiEventListener<OrgEmployeeWrapperObject> listener);

    /**
     * Every argument except the listener is a boxed or object type and so accepts null. Note that
     * this call orders pageSize before corpId, unlike getOrgNodeList.
     */
    void getCollaborationOrgNodeList(String keyword, Integer start, Long pageSize, Long corpId, Integer lowerTeamId, FilterObject filterObject, ApiEventListener<OrgNodeItemWrapperObject> listener);

    void getDeptExtensionInfo(long orgId, long deptId, ApiEventListener<DeptExtension> listener);

    void getDeptInfoList(List<OrgDeptModel> deptList, ApiEventListener<List<OrgDeptObject>> listener);

    void getDeptInfos(long orgId, List<Long> deptId, ApiEventListener<List<OrgDeptObject>> listener);

    /**
     * Names the org through an OrgIdModel rather than a raw long id, unlike the other staff-id
     * lookups.
     */
    void getEmpByStaffIds(OrgIdModel orgIdModel, List<String> staffIds, EmployeeQueryOptionsModel options, ApiEventListener<List<OrgEmployeeExtensionObject>> listener);

    void getGreySwitch(long orgId, String orgSwitchKey, ApiEventListener<Boolean> listener);

    void getInactiveEmpsInDept(long orgId, long deptId, int pageIndex, int pageSize, ApiEventListener<OrgEmployeeWrapperObject> listener);

    void getIndustry(ApiEventListener<List<IndustryCategoryObject>> listener);

    void getOrgApplyList(long orgId, int pageSize, ApiEventListener<OrgApplyObjectList> listener);

    void getOrgApplyListByOrgId(long rid, long orgId, int pageSize, ApiEventListener<OrgApplyObjectList> listener);

    /**
     * Pages with a long offset and an int limit. getOrgEmpRelations has the same shape but takes a
     * uid in place of the department id.
     */
    void getOrgDeptRelations(long rid, long did, long offset, int limit, ApiEventListener<OrgNodeItemWrapperObject> listener);

    void getOrgDetail(long orgId, ApiEventListener<OrgDetailObject> listener);

    void getOrgDomain(long orgId, ApiEventListener<String> listener);

    void getOrgEmpInfoByStaffIds(long oId, List<String> staffIdList, ApiEventListener<List<OrgEmployeeObject>> listener);

    void getOrgEmpInfoByUids(long oId, List<Long> uids, ApiEventListener<List<OrgEmployeeObject>> listener);

    void getOrgEmpInfoNotInDept(Long orgId, Long deptId, List<Long> uids, ApiEventListener<List<OrgEmployeeObject>> listener);

    void getOrgEmpMobile(long oId, long uid, int source, ApiEventListener<String> listener);

    /**
     * Takes the same arguments as getOrgEmpMobile but delivers an OrgEmpMobileObject instead of a
     * bare String.
     */
    void getOrgEmpMobileV2(long oId, long uid, int source, ApiEventListener<OrgEmpMobileObject> listener);

    void getOrgEmpRelations(long rid, long uid, long offset, int limit, ApiEventListener<OrgNodeItemWrapperObject> listener);

    void getOrgEmployeeExtensionProfile(Long uid, Long oId, ApiEventListener<OrgEmployeeExtensionObject> listener);

    /**
     * Has exactly the same signature as getOrgEmployeeExtensionProfile, so only the name chooses
     * between the two calls.
     */
    void getOrgEmployeeExtensionProfileV2(Long uid, Long oId, ApiEventListener<OrgEmployeeExtensionObject> listener);

    void getOrgEmployeeProfile(Long uid, Long oId, ApiEventListener<OrgEmployeeObject> listener);

    void getOrgEmployeeProfileByMobile(String mobile, Long oId, ApiEventListener<OrgEmployeeObject> listener);

    void getOrgHideMobileSwitch(long oId, ApiEventListener<Boolean> listener);

    /**
     * The final modifiers on these parameters have no effect on implementations or callers,
     * because Java does not carry final on interface parameters into the method's contract.
     */
    void getOrgIdByCorpId(final String corpId, final ApiEventListener<Long> listener);

    void getOrgInfo(Long orgId, ApiEventListener<OrgInfoObject> listener);

    void getOrgMainAdminInfo(long orgId, ApiEventListener<OrgEmployeeBaseObject> listener);

    void getOrgManageInfo(long orgId, ApiEventListener<OrgManageInfoObject> listener);

    void getOrgManageInfoV2(long orgId, int type, ApiEventListener<OrgManageInfoObject> listener);

    /**
     * rid and pageSize are both Long and sit next to each other, so passing them in swapped order
     * still compiles.
     */
    void getOrgNodeList(String keyword, Integer start, Long rid, Long pageSize, Integer lowerTeamId, FilterObject filterObject, ApiEventListener<OrgNodeItemWrapperObject> listener);

    /**
     * Takes start, pageSize and lowerTeamId as primitive ints and only rid as a Long, while
     * getOrgNodeList takes the same kinds of values as boxed types.
     */
    void getOrgRelations(String keyword, int start, Long rid, int pageSize, int lowerTeamId, ApiEventListener<OrgNodeItemWrapperObject> listener);

    void getOrgUserCount(Long oId, Boolean onlyActive, ApiEventListener<Long> listener);

    void getParentNodeList(String keyword, int start, long did, FilterObject filterObject, ApiEventListener<List<OrgNodeItemObject>> listener);

    void getSelfDepts(long oId, ApiEventListener<List<OrgDeptObject>> listener);

    void getSubDeptInfoList(long orgId, long parentDeptId, @NotNull ApiEventListener<List<OrgDeptModel>> listener);

    void getSuperUserWhiteList(Long corpId, String orgType, Long nextCursor, Integer pageSize, ApiEventListener<SuperUserWhiteObject> listener);

    void getTemplateInfo(long templateId, ApiEventListener<TemplateObject> listener);

    /**
     * Takes departments to include both as OrgDeptObject items and as raw Long ids, together with
     * departments and uids to exclude. start gives the offset of the page.
     */
    void getUidsByDeptIds(List<OrgDeptObject> deptIds, List<Long> deptIds2, List<OrgDeptObject> excDeptIds, List<Long> excUids, int start, FilterObject filterObject, ApiEventListener<List<UserEmployeeInfoModel>> listener);

    void getUserEmployeeInfo(long uid, long oId, boolean updateCache, ApiEventListener<UserEmployeeInfoModel> listener);

    /**
     * The only call that returns its answer directly and takes no listener; getUserEmployeeInfo
     * gives the same kind of data through a listener and lets the caller ask for the cache to be
     * refreshed.
     */
    UserEmployeeInfoObject getUserEmployeeInfoFromCache(long uid, long oId);

    /**
     * An overload at the end of this interface takes four arguments with a single updateCache
     * flag. This form takes five, with useCache and isReturnEnterpriseName, so the number of
     * booleans passed picks the variant.
     */
    void getUserEmployeeInfos(List<Long> uids, long oId, boolean useCache, boolean isReturnEnterpriseName, ApiEventListener<List<UserEmployeeInfoModel>> listener);

    void leaveOrganization(long orgId, int code, String reason, ApiEventListener<UserProfileExtensionObject> listener);

    void listJoinTeamInvite(long orgId, int pageSize, ApiEventListener<OrgApplyObjectList> listener);

    void manageOrg(OrganizationModel org, List<OrgDeptNodeObject> depts, OrgAttachObject attach, ApiEventListener<OrganizationModel> listener);

    /**
     * Takes the same inputs as manageOrg but answers with a CreateOrganizationModel instead of an
     * OrganizationModel.
     */
    void manageOrgV2(final OrganizationModel org, List<OrgDeptNodeObject> depts, OrgAttachObject attach, ApiEventListener<CreateOrganizationModel> listener);

    void manageOrganization(long orgId, String orgName, List<OrgMemberModel> employeeList, ApiEventListener<UserProfileExtensionObject> listener);

    void migrateEmpDepts(long orgId, String staffId, List<OrgDeptObject> depts, boolean removeOldDept, OrgEmployeeExtensionObject employeeEx, ApiEventListener<OrgEmployeeExtensionObject> listener);

    void multiSearch(String keyword, int start, int pageSize, ApiEventListener<List<OrgNodeItemWrapperObject>> listener);

    /**
     * Delivers a single OrgNodeItemWrapperObject, whereas multiSearch delivers a list of them for
     * the same arguments.
     */
    void multiSearchV2(String keyword, int start, int pageSize, ApiEventListener<OrgNodeItemWrapperObject> listener);

    void preCheckDeleteDepts(PreCheckDeptReqModel prepareReqModel, ApiEventListener<PreCheckDeptRespObject> listener);

    void prepareRemoveOrg(long orgId, String reason, int code, ApiEventListener<RemoveNotice> listener);

    void queryJoinTeamInvite(long orgId, int pageSize, TeamInviteQueryModel filterModel, ApiEventListener<TeamInviteObjectList> listener);

    void removeBossEmployee(long orgId, long uid, ApiEventListener<OrgEmployeeObject> listener);

    void removeDept(long orgId, long did, ApiEventListener<Void> listener);

    /**
     * Department ids here are strings, while most other methods take them as long values.
     */
    void removeEmpDeptMap(long orgId, long uid, List<String> deptIds, ApiEventListener<Void> listener);

    void removeEmployee(long orgId, long uid, ApiEventListener<Void> listener);

    void removeOrg(OrgLeaveModel orgLeaveModel, ApiEventListener<Void> listener);

    void removeOrgEmail(long orgId, String orgDomain, ApiEventListener<Void> listener);

    void search(String keyword, Long oId, long did, int pageIndex, ApiEventListener<OrgNodeItemWrapperObject> listener);

    /**
     * Takes did as a nullable Long, whereas search takes it as a primitive long and pages by
     * pageIndex.
     */
    void searchList(String keyword, Long oId, Long did, Integer lowerTeamId, FilterObject filterObject, ApiEventListener<OrgNodeItemWrapperObject> listener);

    void setEmpHideMobileSwitch(long oId, long uid, boolean hideMobileSwitch, ApiEventListener<Void> listener);

    void setEmpOrgLevel(long oId, long uid, int level, ApiEventListener<Void> listener);

    void setOAModel(long oId, String iconMediaId, String title, String url, ApiEventListener<Void> listener);

    void setOrgHideMobileSwitch(long oId, boolean hideMobileSwitch, ApiEventListener<Void> listener);

    void setOrgSettingSwitch(long oId, boolean newStatus, int code, ApiEventListener<Void> listener);

    void updateDept(long orgId, DeptExtension subDept, ApiEventListener<OrgDeptObject> listener);

    void updateDeptGroupAutoAddUserSwitch(long oId, long deptId, boolean autoAddUsers, ApiEventListener<Void> listener);

    /**
     * Takes the old department ids as strings and the new one as a long, and moves every uid in
     * the list at once.
     */
    void updateEmpDeptMap(long orgId, List<String> origDeptIds, long newDeptId, List<Long> uIds, ApiEventListener<Void> listener);

    void updateEmployee(OrgEmployeeExtensionObject employee, ApiEventListener<OrgEmployeeExtensionObject> listener);

    void updateOrg(OrganizationModel org, ApiEventListener<Void> listener);

    /**
     * This is the only method whose listener is not the last parameter; reportException follows
     * it. Without that flag, the call resolves to the three-argument overload.
     */
    void getOrgEmpInfoByStaffIds(long oId, List<String> staffIdList, ApiEventListener<List<OrgEmployeeObject>> listener, boolean reportException);

    /**
     * An overload that leads with a relationType string and takes a department id. rid may be null
     * here, but did is a primitive long.
     */
    void getOrgRelations(String relationType, int start, int pageSize, Long rid, long did, int lowerTeamId, ApiEventListener<OrgNodeItemWrapperObject> listener);

    /**
     * An overload of addDept that takes a DeptExtension in place of an OrgDeptExtensionModel, the
     * same type that updateDept takes.
     */
    void addDept(long orgId, DeptExtension dept, ApiEventListener<OrgDeptObject> listener);

    /**
     * The four-argument overload of getUserEmployeeInfos, with one updateCache flag and no
     * enterprise-name option.
     */
    void getUserEmployeeInfos(List<Long> uIds, long oId, boolean updateCache, ApiEventListener<List<UserEmployeeInfoModel>> listener);
}
