/*
 * Declares the contact and org directory's server calls as void methods. Each takes last the
 * object its answer comes through: a RequestHandler typed by the answer, or, for the final five
 * calls, a LoadCallback. A RequestHandler<Void> answer can only be null, so only success or
 * failure comes back. The org is passed in several shapes: a bare Long named orgId, oId, rid or
 * corpId, an OrgIdModel, or inside an OrganizationModel or OrgLeaveModel. Several calls come in
 * pairs or versions with the same arguments but a different answer type, noted at each.
 */
package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.CrmContactModel;
import com.alibaba.android.dingtalk.userbase.idl.FilterModel;
import com.alibaba.android.dingtalk.userbase.idl.IndustryCategoryModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgApplyModelList;
import com.alibaba.android.dingtalk.userbase.idl.OrgDeptModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgDeptNodeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeBaseModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModelList;
import com.alibaba.android.dingtalk.userbase.idl.OrgManageInfoModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgMemberModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeItemModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeItemModelList;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalk.userbase.idl.PreCheckDeptReqModel;
import com.alibaba.android.dingtalk.userbase.idl.PreCheckDeptRespModel;
import com.alibaba.android.dingtalk.userbase.idl.TemplateModel;
import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.user.idl.models.CreateOrganizationModel;
import com.alibaba.android.user.idl.models.EmployeeQueryOptionsModel;
import com.alibaba.android.user.idl.models.OrgAttachModel;
import com.alibaba.android.user.idl.models.OrgDeptExtensionModel;
import com.alibaba.android.user.idl.models.OrgDetailModel;
import com.alibaba.android.user.idl.models.OrgEmpMobileModel;
import com.alibaba.android.user.idl.models.OrgIdModel;
import com.alibaba.android.user.idl.models.OrgInviteModel;
import com.alibaba.android.user.idl.models.OrgLeaveModel;
import com.alibaba.android.user.idl.models.OrgRemoveNoticeModel;
import com.alibaba.android.user.idl.models.OrganiztionOAModel;
import com.alibaba.android.user.idl.models.SuperUserWhiteList;
import com.alibaba.android.user.model.SWPersonObject;
import com.laiwang.idl.client.RequestHandler;

import java.util.List;

import unnamed.LoadCallback;

/**
 * Server interface of the contact and org directory.
 */
public interface ContactIService {

    void activeOrgCertification(Long orgDomainId, RequestHandler<Void> handler);

    /**
     * Pairs with removeBossEmployee: both take an org id and a uid and answer with an
     * OrgEmployeeModel.
     */
    void addBossEmployee(Long orgId, Long uid, RequestHandler<OrgEmployeeModel> handler);

    /**
     * Same arguments and answer as updateDept; the OrgDeptExtensionModel also carries its own
     * orgId besides the orgId argument.
     */
    void addDept(Long orgId, OrgDeptExtensionModel dept, RequestHandler<OrgDeptModel> handler);

    /**
     * Same signature as updateEmployee: the answer is the same model type as the one sent.
     */
    void addEmployee(OrgEmployeeExtensionModel employee, RequestHandler<OrgEmployeeExtensionModel> handler);

    void cancelRemoveOrg(Long orgId, RequestHandler<Void> handler);

    /**
     * V2 names the new org by a plain string, V3 sends a whole OrganizationModel; both send the
     * department nodes and answer with a Long.
     */
    void createOrgV2(Long orgId, String orgName, List<OrgDeptNodeModel> list, RequestHandler<Long> handler);

    void createOrgV3(Long orgId, OrganizationModel org, List<OrgDeptNodeModel> list, RequestHandler<Long> handler);

    /**
     * Unlike the versioned create calls, this takes member models rather than department nodes and
     * answers with a UserProfileExtensionModel.
     */
    void createOrganization(String orgName, List<OrgEmployeeModel> employeeList, RequestHandler<UserProfileExtensionModel> handler);

    void generateOrgApplyCode(Long orgId, RequestHandler<String> handler);

    void getActiveInviteInfo(Long orgId, RequestHandler<OrgInviteModel> handler);

    /**
     * Paged by a page index and page size, whereas getOrgEmpRelations and getOrgDeptRelations take
     * an offset and a limit.
     */
    void getBossEmployees(Long orgId, Integer pageIndex, Integer pageSize, RequestHandler<OrgEmployeeModelList> handler);

    /**
     * The page size is a Long here and in getOrgNodeList, while most paged calls take an Integer;
     * corpId is a Long here but a String in OrgIdModel.
     */
    void getCollaborationOrgNodeList(String keyword, Integer start, Long pageSize, Long corpId, Integer lowerTeamId, FilterModel filter, RequestHandler<OrgNodeItemModelList> handler);

    void getDeptExtensionInfo(Long orgId, Long deptId, RequestHandler<OrgDeptExtensionModel> handler);

    void getDeptInfoList(List<OrgDeptModel> deptList, RequestHandler<List<OrgDeptModel>> handler);

    void getDeptInfos(Long orgId, List<Long> deptId, RequestHandler<List<OrgDeptModel>> handler);

    /**
     * The org goes as an OrgIdModel rather than a bare Long, and the options carry the two flags
     * of EmployeeQueryOptionsModel.
     */
    void getEmpByStaffIds(OrgIdModel orgIdModel, List<String> staffIds, EmployeeQueryOptionsModel options, RequestHandler<List<OrgEmployeeExtensionModel>> handler);

    void getGreySwitch(Long orgId, String orgSwitchKey, RequestHandler<Boolean> handler);

    void getInactiveEmpsInDept(Long orgId, Long deptId, Integer pageIndex, Integer pageSize, RequestHandler<OrgEmployeeModelList> handler);

    void getIndustry(RequestHandler<List<IndustryCategoryModel>> handler);

    void getOrgApplyList(Long orgId, Integer pageSize, RequestHandler<OrgApplyModelList> handler);

    void getOrgApplyListByOrgId(Long rid, Long orgId, Integer pageSize, RequestHandler<OrgApplyModelList> handler);

    void getOrgDeptRelations(Long rid, Long did, Long offset, Integer limit, RequestHandler<OrgNodeItemModelList> handler);

    void getOrgDetail(Long orgId, RequestHandler<OrgDetailModel> handler);

    void getOrgDomain(Long orgId, RequestHandler<String> handler);

    /**
     * Staff ids are strings, while getOrgEmpInfoByUids below takes Long uids; both answer with a
     * list of OrgEmployeeModel.
     */
    void getOrgEmpInfoByStaffIds(Long oId, List<String> staffIdList, RequestHandler<List<OrgEmployeeModel>> handler);

    void getOrgEmpInfoByUids(Long oId, List<Long> uids, RequestHandler<List<OrgEmployeeModel>> handler);

    void getOrgEmpInfoNotInDept(Long orgId, Long deptId, List<Long> uids, RequestHandler<List<OrgEmployeeModel>> handler);

    /**
     * V1 answers with a bare string; V2 answers with OrgEmpMobileModel, which keeps uid, state
     * code and number apart.
     */
    void getOrgEmpMobile(Long oId, Long uid, Integer source, RequestHandler<String> handler);

    void getOrgEmpMobileV2(Long oId, Long uid, Integer source, RequestHandler<OrgEmpMobileModel> handler);

    void getOrgEmpRelations(Long rid, Long uid, Long offset, Integer limit, RequestHandler<OrgNodeItemModelList> handler);

    /**
     * V1 and V2 share parameters and answer type; here and in getOrgEmployeeProfile the uid comes
     * before the org id, unlike most calls in this interface.
     */
    void getOrgEmployeeExtensionProfile(Long uid, Long oId, RequestHandler<OrgEmployeeExtensionModel> handler);

    void getOrgEmployeeExtensionProfileV2(Long uid, Long oId, RequestHandler<OrgEmployeeExtensionModel> handler);

    void getOrgEmployeeProfile(Long uid, Long oId, RequestHandler<OrgEmployeeModel> handler);

    void getOrgEmployeeProfileByMobile(String mobile, Long oId, RequestHandler<OrgEmployeeModel> handler);

    void getOrgHideMobileSwitch(Long oId, RequestHandler<Boolean> handler);

    void getOrgInfo(Long orgId, RequestHandler<OrganizationModel> handler);

    void getOrgMainAdminInfo(Long orgId, RequestHandler<OrgEmployeeBaseModel> handler);

    void getOrgManageInfo(Long orgId, RequestHandler<OrgManageInfoModel> handler);

    /**
     * Same as getOrgManageInfo with an added Integer type.
     */
    void getOrgManageInfoV2(Long orgId, Integer type, RequestHandler<OrgManageInfoModel> handler);

    /**
     * Takes rid and the page size after start, while getOrgRelations takes start and a page size
     * before rid and did.
     */
    void getOrgNodeList(String keyword, Integer start, Long rid, Long pageSize, Integer lowerTeamId, FilterModel filter, RequestHandler<OrgNodeItemModelList> handler);

    void getOrgRelations(String relationType, Integer start, Integer pageSize, Long rid, Long did, Integer lowerTeamId, RequestHandler<OrgNodeItemModelList> handler);

    void getOrgUserCount(Long oId, Boolean onlyActive, RequestHandler<Long> handler);

    void getParentNodeList(String keyword, Integer start, Long did, FilterModel filter, RequestHandler<List<OrgNodeItemModel>> handler);

    void getSelfDepts(Long oId, RequestHandler<List<OrgDeptModel>> handler);

    void getSubDeptInfoList(Long orgId, Long parentDeptId, RequestHandler<List<OrgDeptModel>> handler);

    /**
     * Cursor paging: the nextCursor in the answer's SuperUserWhiteList is what this parameter
     * takes for the next page, and SuperUserWhiteObject.fromIdl turns a null cursor into 0.
     */
    void getSuperUserWhiteList(Long corpId, String orgType, Long nextCursor, Integer pageSize, RequestHandler<SuperUserWhiteList> handler);

    void getTemplateInfo(Long templateId, RequestHandler<TemplateModel> handler);

    /**
     * The single-uid form of getUserEmployeeInfos; both take an org id and an updateCache flag.
     */
    void getUserEmployeeInfo(Long uid, Long oId, Boolean updateCache, RequestHandler<UserEmployeeInfoModel> handler);

    void getUserEmployeeInfos(List<Long> uIds, Long oId, Boolean updateCache, RequestHandler<List<UserEmployeeInfoModel>> handler);

    /**
     * Takes two kinds of department lists, models and Long ids, plus uids to exclude and a start.
     */
    void getUsersByDeptIds(List<OrgDeptModel> idls1, List<Long> deptIds2, List<OrgDeptModel> idls2, List<Long> excUids, Integer start, FilterModel filter, RequestHandler<List<UserEmployeeInfoModel>> handler);

    /**
     * This call, prepareRemoveOrg and removeOrgV2 all take an OrgLeaveModel: org id, Integer code
     * and reason.
     */
    void leaveOrganizationV2(OrgLeaveModel orgLeaveModel, RequestHandler<UserProfileExtensionModel> handler);

    void listJoinTeamInvite(Long orgId, Integer pageSize, RequestHandler<OrgApplyModelList> handler);

    /**
     * manageOrg and manageOrgV2 take the same arguments; V1 answers with a full OrganizationModel,
     * V2 with a CreateOrganizationModel holding only id and name.
     */
    void manageOrg(OrganizationModel org, List<OrgDeptNodeModel> list, OrgAttachModel attach, RequestHandler<OrganizationModel> handler);

    void manageOrgV2(OrganizationModel org, List<OrgDeptNodeModel> list, OrgAttachModel attach, RequestHandler<CreateOrganizationModel> handler);

    void manageOrganization(Long orgId, String orgName, List<OrgMemberModel> employeeList, RequestHandler<UserProfileExtensionModel> handler);

    void migrateEmpDepts(Long orgId, String staffId, List<OrgDeptModel> deptModels, Boolean removeOldDept, OrgEmployeeExtensionModel employeeExtensionIDL, RequestHandler<OrgEmployeeExtensionModel> handler);

    /**
     * multiSearch answers with a list of node lists, multiSearchV2 with one node list; both take
     * keyword, start and page size.
     */
    void multiSearch(String keyword, Integer start, Integer pageSize, RequestHandler<List<OrgNodeItemModelList>> handler);

    void multiSearchV2(String keyword, Integer start, Integer pageSize, RequestHandler<OrgNodeItemModelList> handler);

    void preCheckDeleteDepts(PreCheckDeptReqModel prepareReqModel, RequestHandler<PreCheckDeptRespModel> handler);

    /**
     * Answers with an OrgRemoveNoticeModel's title and message, while removeOrgV2 answers with
     * nothing for the same model.
     */
    void prepareRemoveOrg(OrgLeaveModel orgLeaveModel, RequestHandler<OrgRemoveNoticeModel> handler);

    void removeBossEmployee(Long orgId, Long uid, RequestHandler<OrgEmployeeModel> handler);

    void removeDept(Long orgId, Long did, RequestHandler<Void> handler);

    /**
     * Department ids go as strings here, as do origDeptIds in updateEmpDeptMap, whose newDeptId is
     * a Long.
     */
    void removeEmpDeptMap(Long orgId, Long uid, List<String> deptIds, RequestHandler<Void> handler);

    void removeEmployee(Long orgId, Long uid, RequestHandler<Void> handler);

    void removeOrgEmail(Long orgId, String orgDomain, RequestHandler<Void> handler);

    void removeOrgV2(OrgLeaveModel orgLeaveModel, RequestHandler<Void> handler);

    /**
     * Paged by pageIndex; searchList takes no paging argument but a lowerTeamId and a filter.
     */
    void search(String keyword, Long oId, Long did, Integer pageIndex, RequestHandler<OrgNodeItemModelList> handler);

    void searchList(String keyword, Long oId, Long did, Integer lowerTeamId, FilterModel filter, RequestHandler<OrgNodeItemModelList> handler);

    /**
     * Sets the switch for one member by uid; setOrgHideMobileSwitch takes no uid, and
     * getOrgHideMobileSwitch takes only the org id.
     */
    void setEmpHideMobileSwitch(Long oId, Long uid, Boolean hideMobileSwitch, RequestHandler<Void> handler);

    void setEmpShareMobileSwitch(Long orgId, Boolean shareMobile, RequestHandler<Void> handler);

    void setEmpOrgLevel(Long oId, Long uid, Integer level, RequestHandler<Void> handler);

    /**
     * Sends an OrganiztionOAModel with icon media id, title and address for the org.
     */
    void setOAModel(Long oId, OrganiztionOAModel oaModel, RequestHandler<Void> handler);

    void setOrgHideMobileSwitch(Long oId, Boolean hideMobileSwitch, RequestHandler<Void> handler);

    void setOrgSettingSwitch(Long oId, Boolean newStatus, Integer code, RequestHandler<Void> handler);

    void updateDept(Long orgId, OrgDeptExtensionModel dept, RequestHandler<OrgDeptModel> handler);

    void updateDeptGroupAutoAddUserSwitch(Long oId, Long deptId, Boolean autoAddUsers, RequestHandler<Void> handler);

    void updateEmpDeptMap(Long orgId, List<String> origDeptIds, Long newDeptId, List<Long> uIds, RequestHandler<Void> handler);

    void updateEmployee(OrgEmployeeExtensionModel employee, RequestHandler<OrgEmployeeExtensionModel> handler);

    void updateOrg(OrganizationModel org, RequestHandler<Void> handler);

    /**
     * Paged by offset and size, like getBlacklist below.
     */
    void getCrmContacts(Long orgId, String orgStaffId, Integer offset, Integer size, RequestHandler<List<CrmContactModel>> handler);

    void getBlacklist(Integer offset, Integer size, RequestHandler<List<UserProfileExtensionModel>> handler);

    /**
     * Blacklist calls take only a uid, with no org id.
     */
    void addBlacklist(Long uid, RequestHandler<Void> handler);

    void removeBlacklist(Long uid, RequestHandler<Void> handler);

    /** The summary of the user's work archives. */
    void getPersonalSummary(Long uid, LoadCallback<SWPersonObject> callback);

    /** The page of the user's name card folder. */
    void getBizCardFolderUrl(LoadCallback<String> callback);

    /** Where the user's identity certification stands (a CertifyStatus value). */
    void getPersonCertifyStatus(LoadCallback<Integer> callback);

    /** Changes the user's nick; the answer is the updated profile. */
    void updateNick(String nick, LoadCallback<UserProfileExtensionModel> callback);

    /** Gives the user the default avatar (system: the picture of the initials). */
    void restoreAvatar(Boolean system, LoadCallback<UserProfileExtensionModel> callback);
}
