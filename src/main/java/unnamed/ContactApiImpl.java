/*
 * Implements the contact and organization API as a process-wide singleton that forwards each call
 * to a remote service interface looked up through ServiceLocator2. ContactIService handles most
 * calls, UserTeamInviteIService handles team invites, and OrgCommonIService handles corp id
 * lookup. A typical method checks its arguments, builds an anonymous ApiCallbackBase whose
 * convertDo turns the service's response type into the type the listener expects, and passes that
 * callback to the service. Employee-info lookups first consult EmployeeCache, where an expired
 * entry counts as absent, and only ask the server for what the cache lacks. Those results reach
 * the main thread through mainHandler or the other main-thread helpers, and an RpcExecutor created
 * on first use merges repeated single-employee requests. How invalid input is reported differs
 * from method to method: some return an error code, some pass empty or null codes, and some return
 * without calling the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.aether.api.Aether;
import com.alibaba.aether.rpc.merge.IRPCTask;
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
import com.alibaba.android.dingtalk.userbase.idl.TeamInviteModelList;
import com.alibaba.android.dingtalk.userbase.idl.TeamInviteQueryModel;
import com.alibaba.android.dingtalk.userbase.idl.TemplateModel;
import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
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
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.user.api.IContactAPI;
import com.alibaba.android.user.idl.models.CreateOrganizationModel;
import com.alibaba.android.user.idl.models.EmployeeQueryOptionsModel;
import com.alibaba.android.user.idl.models.OrgDeptExtensionModel;
import com.alibaba.android.user.idl.models.OrgDetailModel;
import com.alibaba.android.user.idl.models.OrgEmpMobileModel;
import com.alibaba.android.user.idl.models.OrgIdModel;
import com.alibaba.android.user.idl.models.OrgInviteModel;
import com.alibaba.android.user.idl.models.OrgLeaveModel;
import com.alibaba.android.user.idl.models.OrgRemoveNoticeModel;
import com.alibaba.android.user.idl.models.OrganiztionOAModel;
import com.alibaba.android.user.idl.models.SuperUserWhiteList;
import com.alibaba.android.user.idl.models.SuperUserWhiteObject;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.OrgCommonIService;
import com.alibaba.android.user.idl.services.UserTeamInviteIService;
import com.alibaba.android.user.model.OrgAttachObject;
import com.alibaba.android.user.model.OrgDetailObject;
import com.alibaba.android.user.model.OrgEmpMobileObject;
import com.alibaba.android.user.model.OrgInviteObject;
import com.alibaba.android.user.statistic.StatisticsTracker;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shared state is small: the lazily created singleton, the lazily created RpcExecutor, and a
 * main-looper Handler. Everything else is per-call. Nothing here blocks waiting for a response;
 * results arrive later on the callbacks. The caller's listener is wrapped in an ApiCallbackBase
 * subclass, or in a task or merging listener for employee lookups.
 */
public class ContactApiImpl implements IContactAPI {
    /**
     * Log tag passed to Logger5.warn when getEmpByStaffIds or getOrgEmpInfoByStaffIds is given an
     * oversized id list.
     */
    public static final String TAG = "oa6";
    /**
     * Read at the top of every method here; each inner anonymous class declares its own field with
     * the same role. When InstrumentAPI.support accepts the method's key string for this handler,
     * the arguments are boxed in declared order and handed to surgeon$dispatch, and the normal
     * body is skipped. Instance methods put this first in the array; the static getInstance passes
     * an empty array. The key strings are opaque and must stay paired with their methods.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds the singleton created by getInstance; it stays null until the first getInstance call.
     */
    public static ContactApiImpl instance;
    /**
     * Stays null until a getUserEmployeeInfo call misses the cache on its background thread. It is
     * then created inside a block synchronized on this object, so concurrent background threads
     * end up submitting tasks to one shared executor.
     */
    public RpcExecutor rpcExecutor;
    /**
     * Bound to the main looper when the object is built, so postResult and postError deliver to
     * listeners on the main thread whatever thread calls them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized on the class, so two threads that both find instance null cannot each build
     * their own object; the first caller creates it and later callers get the same one.
     */
    public static synchronized IContactAPI getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1130101488")) {
            return (IContactAPI) surgeon.surgeon$dispatch("-1130101488", new Object[0]);
        }
        if (instance == null) {
            instance = new ContactApiImpl();
        }
        return instance;
    }

    /**
     * Only orgId is validated; inviteId and catalog are sent as given. Every error path here
     * checks the listener for null first, so a null listener is tolerated. The request goes to
     * UserTeamInviteIService rather than ContactIService.
     */
    @Override
    public void acceptJoinTeamInvite(long orgId, long inviteId, int catalog, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "949675658")) {
            surgeon.surgeon$dispatch("949675658", new Object[]{this, Long.valueOf(orgId), Long.valueOf(inviteId), Integer.valueOf(catalog), listener});
        } else if (orgId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            UserTeamInviteIService service = ServiceLocator2.getService(UserTeamInviteIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
            } else {
                service.acceptJoinTeamInvite(orgId, inviteId, catalog, new ApiCallbackBase<Void, Void>(listener) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Void convertDo(Void aVoid) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1332835451")) {
                            return (Void) surgeon.surgeon$dispatch("1332835451", new Object[]{this, aVoid});
                        }
                        // The payload type is Void, so nothing needs converting and null is what
                        // the listener receives on success.
                        return null;
                    }
                });
            }
        }
    }

    /**
     * No validation. orgDomainId goes straight to ContactIService, which must be registered.
     * VoidCallback is used without a conversion override.
     */
    @Override
    public void activeOrgCertification(Long orgDomainId, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1417435880")) {
            surgeon.surgeon$dispatch("-1417435880", new Object[]{this, orgDomainId, listener});
            return;
        }
        // The empty braces create an anonymous subclass bound to listener rather than a bare
        // VoidCallback instance. It adds no members of its own.
        VoidCallback<Void> callback = new VoidCallback<Void>(listener) {
        };
        ServiceLocator2.getService(ContactIService.class).activeOrgCertification(orgDomainId, callback);
    }

    /**
     * The callback is built before any check, and uid is never validated. If ContactIService is
     * not registered, or orgId is 0 or less, the listener gets empty code and message strings.
     * That path calls the listener without a null check, so callers must pass a listener.
     */
    @Override
    public void addBossEmployee(long orgId, long uid, ApiEventListener<OrgEmployeeObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "739727895")) {
            surgeon.surgeon$dispatch("739727895", new Object[]{this, Long.valueOf(orgId), Long.valueOf(uid), listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject> callback = new ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeObject convertDo(OrgEmployeeModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "137770907")) {
                    return (OrgEmployeeObject) surgeon.surgeon$dispatch("137770907", new Object[]{this, orgEmployeeModel});
                }
                // Conversion goes through fromIDLModel on a fresh OrgEmployeeObject, and that
                // call's return value is what reaches the listener.
                return new OrgEmployeeObject().fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || orgId <= 0) {
            listener.onException("", "");
        } else {
            service.addBossEmployee(orgId, uid, callback);
        }
    }

    /**
     * This overload sends the OrgDeptExtensionModel to the service exactly as given, including
     * null; only orgId and the service are checked. The DeptExtension overload further down
     * rejects a null dept and converts it with DeptExtension.toIdl first.
     */
    @Override
    public void addDept(long orgId, OrgDeptExtensionModel dept, ApiEventListener<OrgDeptObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-864151341")) {
            surgeon.surgeon$dispatch("-864151341", new Object[]{this, Long.valueOf(orgId), dept, listener});
            return;
        }
        ApiCallbackBase<OrgDeptModel, OrgDeptObject> callback = new ApiCallbackBase<OrgDeptModel, OrgDeptObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgDeptObject convertDo(OrgDeptModel orgDeptModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-216805095")) {
                    return (OrgDeptObject) surgeon.surgeon$dispatch("-216805095", new Object[]{this, orgDeptModel});
                }
                return new OrgDeptObject().fromIDLModel(orgDeptModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        // Failure reports empty code and message strings straight to listener, which must
        // therefore be non-null.
        if (orgId <= 0 || service == null) {
            listener.onException("", "");
        } else {
            service.addDept(orgId, dept, callback);
        }
    }

    /**
     * Nothing is validated here. employee must be non-null, because its own toIDLFromObject method
     * is called. The success value is the server's OrgEmployeeExtensionModel turned back into an
     * object through the static fromIDLModel.
     */
    @Override
    public void addEmployee(OrgEmployeeExtensionObject employee, ApiEventListener<OrgEmployeeExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1087471428")) {
            surgeon.surgeon$dispatch("-1087471428", new Object[]{this, employee, listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject> callback = new ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeExtensionObject convertDo(OrgEmployeeExtensionModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-126598964")) {
                    return (OrgEmployeeExtensionObject) surgeon.surgeon$dispatch("-126598964", new Object[]{this, orgEmployeeModel});
                }
                new OrgEmployeeExtensionObject();
                return OrgEmployeeExtensionObject.fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        new OrgEmployeeExtensionObject();
        // Conversion happens in two steps. The static toIDLModel builds the extension model, and
        // then its nested orgEmployeeModel field is assigned from
        // employee.toIDLFromObject(employee). The nested model sent is therefore whatever
        // toIDLFromObject produces.
        OrgEmployeeExtensionModel idl = OrgEmployeeExtensionObject.toIDLModel(employee);
        idl.orgEmployeeModel = employee.toIDLFromObject(employee);
        service.addEmployee(idl, callback);
    }

    /**
     * Validation uses the common pattern here: orgId must be positive, a missing service is
     * reported as err_parameter with "service is null", and both error paths skip a null listener.
     * The callback is only built once both checks pass.
     */
    @Override
    public void cancelRemoveOrg(long orgId, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1662193659")) {
            surgeon.surgeon$dispatch("1662193659", new Object[]{this, Long.valueOf(orgId), listener});
        } else if (orgId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
                return;
            }
            ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Void convertDo(Void aVoid) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2077760856")) {
                        return (Void) surgeon.surgeon$dispatch("2077760856", new Object[]{this, aVoid});
                    }
                    return null;
                }
            };
            service.cancelRemoveOrg(orgId, callback);
        }
    }

    /**
     * orgName is only checked for null, so an empty name is still sent, and orgId is not checked
     * at all. depts must be non-null and non-empty; for example an empty list gives size 0, fails
     * the check and produces an empty-string error. The org id in the response reaches the
     * listener unchanged.
     */
    @Override
    public void createOrgV2(long orgId, String orgName, List<OrgDeptNodeObject> depts, ApiEventListener<Long> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1388012958")) {
            surgeon.surgeon$dispatch("-1388012958", new Object[]{this, Long.valueOf(orgId), orgName, depts, listener});
            return;
        }
        ApiCallbackBase<Long, Long> callback = new ApiCallbackBase<Long, Long>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Long convertDo(Long aLong) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "-487741671") ? (Long) surgeon.surgeon$dispatch("-487741671", new Object[]{this, aLong}) : aLong;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || orgName == null || depts == null || depts.size() <= 0) {
            listener.onException("", "");
            return;
        }
        // The node objects are converted to IDL node models in one batch with toIDLModelList
        // before the service call.
        List<OrgDeptNodeModel> list = OrgDeptNodeObject.toIDLModelList(depts);
        service.createOrgV2(orgId, orgName, list, callback);
    }

    /**
     * Same flow as createOrgV2, except the organization is passed as a full OrganizationModel,
     * which must be non-null, instead of a bare name.
     */
    @Override
    public void createOrgV3(long orgId, OrganizationModel org, List<OrgDeptNodeObject> depts, ApiEventListener<Long> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "106281915")) {
            surgeon.surgeon$dispatch("106281915", new Object[]{this, Long.valueOf(orgId), org, depts, listener});
            return;
        }
        ApiCallbackBase<Long, Long> callback = new ApiCallbackBase<Long, Long>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Long convertDo(Long aLong) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "-1671088968") ? (Long) surgeon.surgeon$dispatch("-1671088968", new Object[]{this, aLong}) : aLong;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || org == null || depts == null || depts.size() <= 0) {
            listener.onException("", "");
            return;
        }
        List<OrgDeptNodeModel> list = OrgDeptNodeObject.toIDLModelList(depts);
        service.createOrgV3(orgId, org, list, callback);
    }

    /**
     * The request is sent only when orgName is non-empty and ContactIService is registered.
     * Otherwise the method returns without calling the listener. employeeList is passed through
     * unchanged and may be null.
     */
    @Override
    public void createOrganization(String orgName, List<OrgEmployeeModel> employeeList, ApiEventListener<UserProfileExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1046450639")) {
            surgeon.surgeon$dispatch("1046450639", new Object[]{this, orgName, employeeList, listener});
            return;
        }
        ApiCallbackBase<UserProfileExtensionModel, UserProfileExtensionObject> callback = new ApiCallbackBase<UserProfileExtensionModel, UserProfileExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public UserProfileExtensionObject convertDo(UserProfileExtensionModel userProfileExtensionModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "65127723")) {
                    return (UserProfileExtensionObject) surgeon.surgeon$dispatch("65127723", new Object[]{this, userProfileExtensionModel});
                }
                // Here the static UserProfileExtensionObject.fromIDLModel does the conversion; no
                // instance is created first.
                return UserProfileExtensionObject.fromIDLModel(userProfileExtensionModel);
            }
        };
        ContactIService contactService = ServiceLocator2.getService(ContactIService.class);
        if (!TextUtils.isEmpty(orgName) && contactService != null) {
            contactService.createOrganization(orgName, employeeList, callback);
        }
    }

    /**
     * Unlike the other invite calls, this one is keyed by inviteId alone, which must be positive.
     * A null listener is skipped on both error paths.
     */
    @Override
    public void deleteJoinTeamInvite(long inviteId, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1328975654")) {
            surgeon.surgeon$dispatch("1328975654", new Object[]{this, Long.valueOf(inviteId), listener});
        } else if (inviteId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            UserTeamInviteIService service = ServiceLocator2.getService(UserTeamInviteIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
            } else {
                service.deleteJoinTeamInvite(inviteId, new ApiCallbackBase<Void, Void>(listener) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Void convertDo(Void aVoid) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1778784548")) {
                            return (Void) surgeon.surgeon$dispatch("-1778784548", new Object[]{this, aVoid});
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * The code string from the server reaches the listener unconverted. Invalid orgId and a
     * missing service are both reported as err_parameter, with distinct messages.
     */
    @Override
    public void generateOrgApplyCode(long orgId, ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1537273237")) {
            surgeon.surgeon$dispatch("1537273237", new Object[]{this, Long.valueOf(orgId), listener});
        } else if (orgId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
                return;
            }
            ApiCallbackBase<String, String> callback = new ApiCallbackBase<String, String>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String convertDo(String model) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "993686167") ? (String) surgeon.surgeon$dispatch("993686167", new Object[]{this, model}) : model;
                }
            };
            service.generateOrgApplyCode(orgId, callback);
        }
    }

    /**
     * Splits uids into cache hits and misses against EmployeeCache for org oId. A hit is converted
     * with EmployeeConverter and returned; a uid with no entry, or with an expired one, is
     * appended to result, which acts as an out-parameter. For example, uids [1, 2, 3] with 1
     * fresh, 2 expired and 3 absent returns one model and leaves result holding [2, 3]. uids and
     * result must be non-null.
     */
    public final List<UserEmployeeInfoModel> loadCachedEmployees(List<Long> uids, long oId, List<Long> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1534126541")) {
            return (List) surgeon.surgeon$dispatch("1534126541", new Object[]{this, uids, Long.valueOf(oId), result});
        }
        List<UserEmployeeInfoModel> employees = new ArrayList<>();
        for (Long uid : uids) {
            CachedEmployee emp = EmployeeCache.getEmployee(oId, uid);
            // An expired entry is treated exactly like a missing one, so stale data is never
            // returned from this method.
            if (emp == null || emp.isExpired()) {
                result.add(uid);
            } else {
                employees.add(EmployeeConverter.toUserEmployeeInfoModel(emp));
            }
        }
        return employees;
    }

    /**
     * Asks the server only for uids that are not already covered by dataList. It does this by
     * removing from uids, which it changes in place, every uid found in dataList's base models.
     * Models that are null, or that have a null employeeBaseModel, contribute nothing to the
     * removal.
     */
    public final void fetchMissingEmployees(List<Long> uids, long oId, List<UserEmployeeInfoModel> dataList, ApiEventListener<List<UserEmployeeInfoModel>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-730189381")) {
            surgeon.surgeon$dispatch("-730189381", new Object[]{this, uids, Long.valueOf(oId), dataList, listener});
            return;
        }
        for (UserEmployeeInfoModel userEmployeeInfoModel : dataList) {
            if (!(userEmployeeInfoModel == null || userEmployeeInfoModel.employeeBaseModel == null)) {
                // List.remove with a Long argument removes by value, not by index. For example,
                // uids [1, 2, 3] with models for 1 and 2 leaves [3].
                uids.remove(userEmployeeInfoModel.employeeBaseModel.uid);
            }
        }
        // This call resolves to the four-argument getUserEmployeeInfos, which goes straight to
        // ContactIService with updateCache false. The remaining uids are never checked against the
        // cache again there.
        getUserEmployeeInfos(uids, oId, false, listener);
    }

    /**
     * Delivery always goes through mainHandler.post, so even a call made on the main thread
     * reaches the listener on a later pass of the main loop, not inside this call. listener is
     * dereferenced when the Runnable runs, so it must be non-null.
     */
    public final <T> void postResult(final T result, final ApiEventListener<T> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "763519785")) {
            surgeon.surgeon$dispatch("763519785", new Object[]{this, result, listener});
            return;
        }
        this.mainHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1146270581")) {
                    innerSurgeon.surgeon$dispatch("1146270581", new Object[]{this});
                } else {
                    listener.onDataReceived(result);
                }
            }
        });
    }

    /**
     * Posts the error to the callback rather than to a listener. Any onException override in that
     * callback, such as manageOrgV2's failure statistic, therefore sees the error. Like
     * postResult, delivery is always deferred to the main looper.
     */
    public final void postError(final ApiCallbackBase callback, final String code, final String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2042549749")) {
            surgeon.surgeon$dispatch("2042549749", new Object[]{this, callback, code, msg});
            return;
        }
        this.mainHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-661183882")) {
                    innerSurgeon.surgeon$dispatch("-661183882", new Object[]{this});
                } else {
                    callback.onException(code, msg);
                }
            }
        });
    }

    /**
     * Validation happens only after the callback is built. A missing service or an orgId of 0 or
     * below reports empty strings to the listener, which must be non-null.
     */
    @Override
    public void getActiveInviteInfo(long orgId, ApiEventListener<OrgInviteObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "453275598")) {
            surgeon.surgeon$dispatch("453275598", new Object[]{this, Long.valueOf(orgId), listener});
            return;
        }
        ApiCallbackBase<OrgInviteModel, OrgInviteObject> callback = new ApiCallbackBase<OrgInviteModel, OrgInviteObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgInviteObject convertDo(OrgInviteModel model) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1280439982")) {
                    return (OrgInviteObject) surgeon.surgeon$dispatch("-1280439982", new Object[]{this, model});
                }
                OrgInviteObject object = OrgInviteObject.fromIDLModel(model);
                // The orgId captured from the request is written onto the converted object, so the
                // listener receives it with the invite info whatever the response model carries.
                object.orgId = orgId;
                return object;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || orgId <= 0) {
            listener.onException("", "");
        } else {
            service.getActiveInviteInfo(orgId, callback);
        }
    }

    /**
     * Only orgId is validated; pageIndex and pageSize are sent as given. The server's employee
     * list model is wrapped into an OrgEmployeeWrapperObject by fromIDLModel.
     */
    @Override
    public void getBossEmployees(long orgId, int pageIndex, int pageSize, ApiEventListener<OrgEmployeeWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1037841119")) {
            surgeon.surgeon$dispatch("1037841119", new Object[]{this, Long.valueOf(orgId), Integer.valueOf(pageIndex), Integer.valueOf(pageSize), listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeModelList, OrgEmployeeWrapperObject> callback = new ApiCallbackBase<OrgEmployeeModelList, OrgEmployeeWrapperObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeWrapperObject convertDo(OrgEmployeeModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-384199543")) {
                    return (OrgEmployeeWrapperObject) surgeon.surgeon$dispatch("-384199543", new Object[]{this, orgEmployeeModelList});
                }
                return new OrgEmployeeWrapperObject().fromIDLModel(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || orgId <= 0) {
            listener.onException("", "");
        } else {
            service.getBossEmployees(orgId, pageIndex, pageSize, callback);
        }
    }

    /**
     * Conversion and delivery are left to OrgNodeThirdLoadCallback, built from this instance and
     * listener, and kept in a raw ApiCallbackBase variable. Only pageSize and the service are
     * required. keyword, start, corpId and lowerTeamId may be null and are sent unchanged, and the
     * filter is converted with FilterObject.toIdl.
     */
    @Override
    public void getCollaborationOrgNodeList(String keyword, Integer start, Long pageSize, Long corpId, Integer lowerTeamId, FilterObject filterObject, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1664992095")) {
            surgeon.surgeon$dispatch("-1664992095", new Object[]{this, keyword, start, pageSize, corpId, lowerTeamId, filterObject, listener});
            return;
        }
        ApiCallbackBase callback = new OrgNodeThirdLoadCallback(this, listener, listener);
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (pageSize == null || service == null) {
            // This failure goes through callback.onException rather than the listener directly, so
            // it takes the same route as a server error.
            callback.onException("err_parameter", "oid is: " + pageSize);
            return;
        }
        service.getCollaborationOrgNodeList(keyword, start, pageSize, corpId, lowerTeamId, FilterObject.toIdl(filterObject), callback);
    }

    /**
     * Both ids must be positive. That error path skips a null listener, but the missing-service
     * path calls the listener directly, so a listener is required once the ids are valid.
     */
    @Override
    public void getDeptExtensionInfo(long orgId, long deptId, ApiEventListener<DeptExtension> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1144057299")) {
            surgeon.surgeon$dispatch("-1144057299", new Object[]{this, Long.valueOf(orgId), Long.valueOf(deptId), listener});
        } else if (orgId <= 0 || deptId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ApiCallbackBase<OrgDeptExtensionModel, DeptExtension> callback = new ApiCallbackBase<OrgDeptExtensionModel, DeptExtension>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public DeptExtension convertDo(OrgDeptExtensionModel orgDeptExtensionModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1194846616")) {
                        return (DeptExtension) surgeon.surgeon$dispatch("-1194846616", new Object[]{this, orgDeptExtensionModel});
                    }
                    // The extension model is converted with DeptExtension.fromIdl, the same type
                    // that updateDept and the DeptExtension addDept accept.
                    return DeptExtension.fromIdl(orgDeptExtensionModel);
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.getDeptExtensionInfo(orgId, deptId, callback);
            }
        }
    }

    /**
     * deptList is sent as given with no checks; only the service lookup can fail here, and it
     * reports empty strings.
     */
    @Override
    public void getDeptInfoList(List<OrgDeptModel> deptList, ApiEventListener<List<OrgDeptObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1379731025")) {
            surgeon.surgeon$dispatch("1379731025", new Object[]{this, deptList, listener});
            return;
        }
        ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptObject>> callback = new ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptObject>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<OrgDeptObject> convertDo(List<OrgDeptModel> orgDeptModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1205452919")) {
                    return (List) surgeon.surgeon$dispatch("1205452919", new Object[]{this, orgDeptModel});
                }
                List<OrgDeptObject> objectList = new ArrayList<>();
                // A null response becomes an empty list, so the listener never receives null from
                // this method. getDeptInfos below does the opposite.
                if (orgDeptModel != null) {
                    for (OrgDeptModel model : orgDeptModel) {
                        objectList.add(new OrgDeptObject().fromIDLModel(model));
                    }
                }
                return objectList;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            listener.onException("", "");
        } else {
            service.getDeptInfoList(deptList, callback);
        }
    }

    /**
     * orgId and the deptId list are sent without validation. The list is named deptId but holds
     * several ids.
     */
    @Override
    public void getDeptInfos(long orgId, List<Long> deptId, ApiEventListener<List<OrgDeptObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "695135046")) {
            surgeon.surgeon$dispatch("695135046", new Object[]{this, Long.valueOf(orgId), deptId, listener});
            return;
        }
        ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptObject>> callback = new ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptObject>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<OrgDeptObject> convertDo(List<OrgDeptModel> orgDeptModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-722819783")) {
                    return (List) surgeon.surgeon$dispatch("-722819783", new Object[]{this, orgDeptModel});
                } else if (orgDeptModel == null) {
                    return null;
                } else {
                    List<OrgDeptObject> objectList = new ArrayList<>(orgDeptModel.size());
                    for (OrgDeptModel model : orgDeptModel) {
                        objectList.add(new OrgDeptObject().fromIDLModel(model));
                    }
                    return objectList;
                }
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            listener.onException("", "");
        } else {
            service.getDeptInfos(orgId, deptId, callback);
        }
    }

    /**
     * Every failure path reports null code and null message. When listener is null the method does
     * nothing, and when orgIdModel is null, or staffIds is empty, the listener gets that null
     * error. The org may be identified either by a positive numeric orgId or by a non-empty
     * corpId.
     */
    @Override
    public void getEmpByStaffIds(OrgIdModel orgIdModel, List<String> staffIds, EmployeeQueryOptionsModel options, ApiEventListener<List<OrgEmployeeExtensionObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1822509590")) {
            surgeon.surgeon$dispatch("1822509590", new Object[]{this, orgIdModel, staffIds, options, listener});
            return;
        }
        if (listener != null && orgIdModel != null) {
            // For example, orgId null with corpId "x" passes, and orgId 5 with corpId empty
            // passes, but orgId 0 with corpId empty fails and falls through to the error at the
            // end.
            boolean hasOrgId = (orgIdModel.orgId != null && orgIdModel.orgId.longValue() > 0) || !TextUtils.isEmpty(orgIdModel.corpId);
            if (hasOrgId && !CollectionUtils4.isEmpty(staffIds)) {
                ApiCallbackBase<List<OrgEmployeeExtensionModel>, List<OrgEmployeeExtensionObject>> callback = new ApiCallbackBase<List<OrgEmployeeExtensionModel>, List<OrgEmployeeExtensionObject>>(listener) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public List<OrgEmployeeExtensionObject> convertDo(List<OrgEmployeeExtensionModel> orgEmployeeModelList) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1558541301")) {
                            return (List) surgeon.surgeon$dispatch("1558541301", new Object[]{this, orgEmployeeModelList});
                        }
                        List<OrgEmployeeExtensionObject> objectList = new ArrayList<>();
                        if (orgEmployeeModelList != null && orgEmployeeModelList.size() > 0) {
                            for (OrgEmployeeExtensionModel model : orgEmployeeModelList) {
                                objectList.add(OrgEmployeeExtensionObject.fromIDLModel(model));
                            }
                        }
                        return objectList;
                    }
                };
                ContactIService service = ServiceLocator2.getService(ContactIService.class);
                if (service == null) {
                    listener.onException(null, null);
                    return;
                }
                // More than 50 ids is allowed but flagged. When Doraemon.getRunningMode() returns
                // 1, a RuntimeException is thrown on the caller's thread and no request is sent.
                // Otherwise, for example with 51 ids, a warning naming the count 51 is logged and
                // the request goes out anyway.
                if (staffIds.size() > 50) {
                    if (Doraemon.getRunningMode() == 1) {
                        throw new RuntimeException("too many staffIds");
                    }
                    Logger5.warn(TAG, StringUtils.concat("getEmpByStaffIds too many staffIds ", String.valueOf(staffIds.size())));
                }
                service.getEmpByStaffIds(orgIdModel, staffIds, options, callback);
                // This return is what keeps a successful send from also reaching the error call
                // below.
                return;
            }
        }
        // Reached when orgIdModel is null, no usable org id is present, or staffIds is empty.
        if (listener != null) {
            listener.onException(null, null);
        }
    }

    /**
     * A null listener makes this a no-op. orgId must be positive and orgSwitchKey non-empty,
     * otherwise err_parameter is reported. The server's Boolean goes through BooleanUtils.orFalse
     * before delivery.
     */
    @Override
    public void getGreySwitch(long orgId, String orgSwitchKey, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-885114226")) {
            surgeon.surgeon$dispatch("-885114226", new Object[]{this, Long.valueOf(orgId), orgSwitchKey, listener});
        } else if (listener != null) {
            if (orgId <= 0 || TextUtils.isEmpty(orgSwitchKey)) {
                listener.onException("err_parameter", "Invalid params");
                return;
            }
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
                return;
            }
            ApiCallbackBase<Boolean, Boolean> callback = new ApiCallbackBase<Boolean, Boolean>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Boolean convertDo(Boolean aBoolean) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1118365743")) {
                        return (Boolean) surgeon.surgeon$dispatch("1118365743", new Object[]{this, aBoolean});
                    }
                    return BooleanUtils.orFalse(aBoolean);
                }
            };
            service.getGreySwitch(orgId, orgSwitchKey, callback);
        }
    }

    /**
     * Only orgId and the service are checked; deptId, pageIndex and pageSize go to the server as
     * given. Failures report empty strings to a listener that must be non-null.
     */
    @Override
    public void getInactiveEmpsInDept(long orgId, long deptId, int pageIndex, int pageSize, ApiEventListener<OrgEmployeeWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-945743791")) {
            surgeon.surgeon$dispatch("-945743791", new Object[]{this, Long.valueOf(orgId), Long.valueOf(deptId), Integer.valueOf(pageIndex), Integer.valueOf(pageSize), listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeModelList, OrgEmployeeWrapperObject> callback = new ApiCallbackBase<OrgEmployeeModelList, OrgEmployeeWrapperObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeWrapperObject convertDo(OrgEmployeeModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1117534557")) {
                    return (OrgEmployeeWrapperObject) surgeon.surgeon$dispatch("-1117534557", new Object[]{this, orgEmployeeModelList});
                }
                return new OrgEmployeeWrapperObject().fromIDLModel(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || orgId <= 0) {
            listener.onException("", "");
        } else {
            service.getInactiveEmpsInDept(orgId, deptId, pageIndex, pageSize, callback);
        }
    }

    /**
     * No validation at all, and the service returned by getService is used directly.
     */
    @Override
    public void getIndustry(ApiEventListener<List<IndustryCategoryObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "755938607")) {
            surgeon.surgeon$dispatch("755938607", new Object[]{this, listener});
            return;
        }
        ApiCallbackBase<List<IndustryCategoryModel>, List<IndustryCategoryObject>> callback = new ApiCallbackBase<List<IndustryCategoryModel>, List<IndustryCategoryObject>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<IndustryCategoryObject> convertDo(List<IndustryCategoryModel> list) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1071990051")) {
                    return (List) surgeon.surgeon$dispatch("-1071990051", new Object[]{this, list});
                }
                List<IndustryCategoryObject> result = new ArrayList<>();
                // A null or empty category list becomes an empty result list. Each model is
                // converted with fromIdlModel on a fresh IndustryCategoryObject.
                if (list != null && list.size() > 0) {
                    for (IndustryCategoryModel model : list) {
                        result.add(new IndustryCategoryObject().fromIdlModel(model));
                    }
                }
                return result;
            }
        };
        ServiceLocator2.getService(ContactIService.class).getIndustry(callback);
    }

    /**
     * orgId and pageSize are sent without range checks. Only a missing service is reported, with
     * empty strings.
     */
    @Override
    public void getOrgApplyList(long orgId, int pageSize, ApiEventListener<OrgApplyObjectList> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2028606310")) {
            surgeon.surgeon$dispatch("-2028606310", new Object[]{this, Long.valueOf(orgId), Integer.valueOf(pageSize), listener});
            return;
        }
        ApiCallbackBase<OrgApplyModelList, OrgApplyObjectList> callback = new ApiCallbackBase<OrgApplyModelList, OrgApplyObjectList>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgApplyObjectList convertDo(OrgApplyModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1952514989")) {
                    return (OrgApplyObjectList) surgeon.surgeon$dispatch("-1952514989", new Object[]{this, orgEmployeeModelList});
                }
                return OrgApplyObjectList.fromIdl(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            listener.onException("", "");
        } else {
            service.getOrgApplyList(orgId, pageSize, callback);
        }
    }

    /**
     * All three numbers are sent unchecked. Both apply-list methods convert through
     * OrgApplyObjectList.fromIdl.
     */
    @Override
    public void getOrgApplyListByOrgId(long rid, long orgId, int pageSize, ApiEventListener<OrgApplyObjectList> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1981048184")) {
            surgeon.surgeon$dispatch("1981048184", new Object[]{this, Long.valueOf(rid), Long.valueOf(orgId), Integer.valueOf(pageSize), listener});
            return;
        }
        ApiCallbackBase<OrgApplyModelList, OrgApplyObjectList> callback = new ApiCallbackBase<OrgApplyModelList, OrgApplyObjectList>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgApplyObjectList convertDo(OrgApplyModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1448517396")) {
                    return (OrgApplyObjectList) surgeon.surgeon$dispatch("1448517396", new Object[]{this, orgEmployeeModelList});
                }
                return OrgApplyObjectList.fromIdl(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            listener.onException("", "");
        } else {
            service.getOrgApplyListByOrgId(rid, orgId, pageSize, callback);
        }
    }

    /**
     * Only did must be positive, and the service must be present. If either condition fails the
     * method returns without calling the listener; rid, offset and limit are sent as given.
     */
    @Override
    public void getOrgDeptRelations(long rid, long did, long offset, int limit, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1617185376")) {
            surgeon.surgeon$dispatch("1617185376", new Object[]{this, Long.valueOf(rid), Long.valueOf(did), Long.valueOf(offset), Integer.valueOf(limit), listener});
            return;
        }
        ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject> callback = new ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgNodeItemWrapperObject convertDo(OrgNodeItemModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1707156705")) {
                    return (OrgNodeItemWrapperObject) surgeon.surgeon$dispatch("-1707156705", new Object[]{this, orgEmployeeModelList});
                }
                return OrgNodeItemWrapperObject.fromIDLModel(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (did > 0 && service != null) {
            service.getOrgDeptRelations(rid, did, offset, limit, callback);
        }
    }

    /**
     * An orgId of 0 or below, or a missing service, reports empty strings. The listener is called
     * directly on that path, so it must be non-null.
     */
    @Override
    public void getOrgDetail(long orgId, ApiEventListener<OrgDetailObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1105101278")) {
            surgeon.surgeon$dispatch("-1105101278", new Object[]{this, Long.valueOf(orgId), listener});
            return;
        }
        ApiCallbackBase<OrgDetailModel, OrgDetailObject> callback = new ApiCallbackBase<OrgDetailModel, OrgDetailObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgDetailObject convertDo(OrgDetailModel orgDeptModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-521321045")) {
                    return (OrgDetailObject) surgeon.surgeon$dispatch("-521321045", new Object[]{this, orgDeptModel});
                }
                return OrgDetailObject.fromIDLModel(orgDeptModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (orgId <= 0 || service == null) {
            listener.onException("", "");
        } else {
            service.getOrgDetail(orgId, callback);
        }
    }

    /**
     * The error message carries the rejected id; for example orgId 0 yields "orgId is: 0". The
     * domain string is returned to the listener unconverted.
     */
    @Override
    public void getOrgDomain(long orgId, ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "285646287")) {
            surgeon.surgeon$dispatch("285646287", new Object[]{this, Long.valueOf(orgId), listener});
        } else if (orgId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "orgId is: " + orgId);
            }
        } else {
            ApiCallbackBase<String, String> callback = new ApiCallbackBase<String, String>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String convertDo(String model) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "1544276477") ? (String) surgeon.surgeon$dispatch("1544276477", new Object[]{this, model}) : model;
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.getOrgDomain(orgId, callback);
            }
        }
    }

    /**
     * Delegates to the four-argument overload with reportException true, so oversized lists can
     * throw in running mode 1.
     */
    @Override
    public void getOrgEmpInfoByStaffIds(long oId, List<String> staffIdList, ApiEventListener<List<OrgEmployeeObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-906083751")) {
            surgeon.surgeon$dispatch("-906083751", new Object[]{this, Long.valueOf(oId), staffIdList, listener});
            return;
        }
        getOrgEmpInfoByStaffIds(oId, staffIdList, listener, true);
    }

    /**
     * With a null listener nothing happens. A non-positive oId, a null uids list or a missing
     * service reports null code and message. An empty uids list is not rejected here and is sent
     * to the server.
     */
    @Override
    public void getOrgEmpInfoByUids(long oId, List<Long> uids, ApiEventListener<List<OrgEmployeeObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "731253646")) {
            surgeon.surgeon$dispatch("731253646", new Object[]{this, Long.valueOf(oId), uids, listener});
        } else if (listener != null) {
            ApiCallbackBase<List<OrgEmployeeModel>, List<OrgEmployeeObject>> callback = new ApiCallbackBase<List<OrgEmployeeModel>, List<OrgEmployeeObject>>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public List<OrgEmployeeObject> convertDo(List<OrgEmployeeModel> orgEmployeeModelList) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-808153293")) {
                        return (List) surgeon.surgeon$dispatch("-808153293", new Object[]{this, orgEmployeeModelList});
                    }
                    List<OrgEmployeeObject> objectList = new ArrayList<>();
                    // A null or empty response becomes an empty list; otherwise each model is
                    // converted in response order.
                    if (orgEmployeeModelList != null && orgEmployeeModelList.size() > 0) {
                        for (OrgEmployeeModel model : orgEmployeeModelList) {
                            objectList.add(new OrgEmployeeObject().fromIDLModel(model));
                        }
                    }
                    return objectList;
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (oId <= 0 || uids == null || service == null) {
                listener.onException(null, null);
            } else {
                service.getOrgEmpInfoByUids(oId, uids, callback);
            }
        }
    }

    /**
     * orgId and deptId are boxed Longs and are unboxed with longValue before any null check, so a
     * null value throws NullPointerException before the listener is reached. uids must be
     * non-empty according to CollectionUtils4.isEmpty.
     */
    @Override
    public void getOrgEmpInfoNotInDept(Long orgId, Long deptId, List<Long> uids, ApiEventListener<List<OrgEmployeeObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-411800095")) {
            surgeon.surgeon$dispatch("-411800095", new Object[]{this, orgId, deptId, uids, listener});
        } else if (orgId.longValue() <= 0 || deptId.longValue() <= 0 || CollectionUtils4.isEmpty(uids)) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
            } else {
                service.getOrgEmpInfoNotInDept(orgId, deptId, uids, new ApiCallbackBase<List<OrgEmployeeModel>, List<OrgEmployeeObject>>(listener) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public List<OrgEmployeeObject> convertDo(List<OrgEmployeeModel> orgEmployeeModelList) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "895031292")) {
                            return (List) surgeon.surgeon$dispatch("895031292", new Object[]{this, orgEmployeeModelList});
                        }
                        List<OrgEmployeeObject> objectList = new ArrayList<>();
                        if (orgEmployeeModelList != null && orgEmployeeModelList.size() > 0) {
                            for (OrgEmployeeModel model : orgEmployeeModelList) {
                                objectList.add(new OrgEmployeeObject().fromIDLModel(model));
                            }
                        }
                        return objectList;
                    }
                });
            }
        }
    }

    /**
     * Both ids must be positive, and source is sent unchecked. The error message joins both ids;
     * for example oId 0 and uid 5 give "oid is: 0 uid: 5". The mobile string reaches the listener
     * unconverted.
     */
    @Override
    @Deprecated
    public void getOrgEmpMobile(long oId, long uid, int source, ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "334354502")) {
            surgeon.surgeon$dispatch("334354502", new Object[]{this, Long.valueOf(oId), Long.valueOf(uid), Integer.valueOf(source), listener});
        } else if (uid <= 0 || oId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "oid is: " + oId + " uid: " + uid);
            }
        } else {
            ApiCallbackBase<String, String> callback = new ApiCallbackBase<String, String>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String convertDo(String model) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "2025356735") ? (String) surgeon.surgeon$dispatch("2025356735", new Object[]{this, model}) : model;
                }
            };
            // The service instance from getService is called directly here, without the null check
            // that the V2 method's siblings have.
            ServiceLocator2.getService(ContactIService.class).getOrgEmpMobile(oId, uid, source, callback);
        }
    }

    /**
     * Same checks and message as getOrgEmpMobile, but the response is an OrgEmpMobileModel
     * converted with OrgEmpMobileObject.fromIDLModel instead of a bare string.
     */
    @Override
    public void getOrgEmpMobileV2(long oId, long uid, int source, ApiEventListener<OrgEmpMobileObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1902558678")) {
            surgeon.surgeon$dispatch("-1902558678", new Object[]{this, Long.valueOf(oId), Long.valueOf(uid), Integer.valueOf(source), listener});
        } else if (uid <= 0 || oId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "oid is: " + oId + " uid: " + uid);
            }
        } else {
            ApiCallbackBase<OrgEmpMobileModel, OrgEmpMobileObject> callback = new ApiCallbackBase<OrgEmpMobileModel, OrgEmpMobileObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public OrgEmpMobileObject convertDo(OrgEmpMobileModel orgEmpMobileModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2078595853")) {
                        return (OrgEmpMobileObject) surgeon.surgeon$dispatch("2078595853", new Object[]{this, orgEmpMobileModel});
                    }
                    return OrgEmpMobileObject.fromIDLModel(orgEmpMobileModel);
                }
            };
            ServiceLocator2.getService(ContactIService.class).getOrgEmpMobileV2(oId, uid, source, callback);
        }
    }

    /**
     * Only uid must be positive. rid, offset and limit are sent unchecked, and failures report
     * empty strings to a listener that must be non-null.
     */
    @Override
    public void getOrgEmpRelations(long rid, long uid, long offset, int limit, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "445826137")) {
            surgeon.surgeon$dispatch("445826137", new Object[]{this, Long.valueOf(rid), Long.valueOf(uid), Long.valueOf(offset), Integer.valueOf(limit), listener});
            return;
        }
        ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject> callback = new ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgNodeItemWrapperObject convertDo(OrgNodeItemModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-202096887")) {
                    return (OrgNodeItemWrapperObject) surgeon.surgeon$dispatch("-202096887", new Object[]{this, orgEmployeeModelList});
                }
                return OrgNodeItemWrapperObject.fromIDLModel(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (uid <= 0 || service == null) {
            listener.onException("", "");
        } else {
            service.getOrgEmpRelations(rid, uid, offset, limit, callback);
        }
    }

    /**
     * Only null is rejected; a zero or negative uid or oId is still sent. The error goes through
     * callback.onException, and its text has no space before "uid". For example, a null oId and
     * uid 5 give "oid is: nulluid :5".
     */
    @Override
    public void getOrgEmployeeExtensionProfile(Long uid, Long oId, ApiEventListener<OrgEmployeeExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "810216227")) {
            surgeon.surgeon$dispatch("810216227", new Object[]{this, uid, oId, listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject> callback = new ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeExtensionObject convertDo(OrgEmployeeExtensionModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1688725337")) {
                    return (OrgEmployeeExtensionObject) surgeon.surgeon$dispatch("1688725337", new Object[]{this, orgEmployeeModel});
                }
                return OrgEmployeeExtensionObject.fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (uid == null || oId == null || service == null) {
            callback.onException("err_parameter", "oid is: " + oId + "uid :" + uid);
        } else {
            service.getOrgEmployeeExtensionProfile(uid, oId, callback);
        }
    }

    /**
     * Differs from getOrgEmployeeExtensionProfile only in the service method called. The error
     * text is built with StringUtils.concat and String.valueOf, which gives the same string the
     * plus operator would.
     */
    @Override
    public void getOrgEmployeeExtensionProfileV2(Long uid, Long oId, ApiEventListener<OrgEmployeeExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "235610431")) {
            surgeon.surgeon$dispatch("235610431", new Object[]{this, uid, oId, listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject> callback = new ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeExtensionObject convertDo(OrgEmployeeExtensionModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "803989530")) {
                    return (OrgEmployeeExtensionObject) surgeon.surgeon$dispatch("803989530", new Object[]{this, orgEmployeeModel});
                }
                return OrgEmployeeExtensionObject.fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (uid == null || oId == null || service == null) {
            callback.onException("err_parameter", StringUtils.concat("oid is: ", String.valueOf(oId), "uid :", String.valueOf(uid)));
        } else {
            service.getOrgEmployeeExtensionProfileV2(uid, oId, callback);
        }
    }

    /**
     * Same null-only validation and error format as the extension profile calls, but the response
     * is a plain OrgEmployeeModel converted on a fresh OrgEmployeeObject.
     */
    @Override
    public void getOrgEmployeeProfile(Long uid, Long oId, ApiEventListener<OrgEmployeeObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1882454550")) {
            surgeon.surgeon$dispatch("-1882454550", new Object[]{this, uid, oId, listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject> callback = new ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeObject convertDo(OrgEmployeeModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "700275269")) {
                    return (OrgEmployeeObject) surgeon.surgeon$dispatch("700275269", new Object[]{this, orgEmployeeModel});
                }
                return new OrgEmployeeObject().fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (uid == null || oId == null || service == null) {
            callback.onException("err_parameter", "oid is: " + oId + "uid :" + uid);
        } else {
            service.getOrgEmployeeProfile(uid, oId, callback);
        }
    }

    /**
     * mobile is only checked for null, so an empty string is sent. The error text has the form
     * "oid is: 7mobile :null" for oId 7 and a null mobile.
     */
    @Override
    public void getOrgEmployeeProfileByMobile(String mobile, Long oId, ApiEventListener<OrgEmployeeObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1830287496")) {
            surgeon.surgeon$dispatch("-1830287496", new Object[]{this, mobile, oId, listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject> callback = new ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeObject convertDo(OrgEmployeeModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "735099206")) {
                    return (OrgEmployeeObject) surgeon.surgeon$dispatch("735099206", new Object[]{this, orgEmployeeModel});
                }
                return new OrgEmployeeObject().fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (mobile == null || oId == null || service == null) {
            callback.onException("err_parameter", "oid is: " + oId + "mobile :" + mobile);
        } else {
            service.getOrgEmployeeProfileByMobile(mobile, oId, callback);
        }
    }

    /**
     * If oId is 0 or below, or the service is missing, the method returns without calling the
     * listener. The Boolean result goes through BooleanUtils.orFalse.
     */
    @Override
    public void getOrgHideMobileSwitch(long oId, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "141385403")) {
            surgeon.surgeon$dispatch("141385403", new Object[]{this, Long.valueOf(oId), listener});
            return;
        }
        ApiCallbackBase<Boolean, Boolean> callback = new ApiCallbackBase<Boolean, Boolean>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Boolean convertDo(Boolean aBoolean) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1044430234")) {
                    return (Boolean) surgeon.surgeon$dispatch("-1044430234", new Object[]{this, aBoolean});
                }
                return BooleanUtils.orFalse(aBoolean);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId > 0 && service != null) {
            service.getOrgHideMobileSwitch(oId, callback);
        }
    }

    /**
     * Resolves a corp id to a numeric org id through a user-preference cache, then through
     * OrgCommonIService. A null listener makes the whole call a no-op, and an empty corpId is
     * reported with code "0" instead of err_parameter.
     */
    @Override
    public void getOrgIdByCorpId(final String corpId, final ApiEventListener<Long> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1620475210")) {
            surgeon.surgeon$dispatch("-1620475210", new Object[]{this, corpId, listener});
        } else if (listener != null) {
            if (TextUtils.isEmpty(corpId)) {
                // The invalid-input error is posted with MainThread2.runOnMainThread rather than
                // delivered inline, unlike the cache hit further down.
                MainThread2.runOnMainThread(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "-1392927189")) {
                            innerSurgeon.surgeon$dispatch("-1392927189", new Object[]{this});
                        } else {
                            listener.onException("0", "invalid params");
                        }
                    }
                });
                return;
            }
            // The org id of a corp id is cached in the user preferences after the first lookup.
            long orgId = PreferenceUtils2.getUserLongWithDefault("orgid_of_" + corpId, 0);
            // A cached positive id is delivered synchronously on the calling thread, before this
            // method returns; the server path delivers later through the callback. A stored value
            // of 0, the default, counts as no entry.
            if (orgId > 0) {
                listener.onDataReceived(Long.valueOf(orgId));
                return;
            }
            ApiCallbackBase<Long, Long> callback = new ApiCallbackBase<Long, Long>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Long convertDo(Long model) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1193918435")) {
                        return (Long) innerSurgeon.surgeon$dispatch("-1193918435", new Object[]{this, model});
                    }
                    // The server's Long goes through BooleanUtils.orZero before it reaches the
                    // listener.
                    return BooleanUtils.orZero(model);
                }

                // Runs the normal success handling first, then records the id, so the listener is
                // not held up by the preference write.
                @Override
                public void onLoadSuccess(Long object) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-146425416")) {
                        innerSurgeon.surgeon$dispatch("-146425416", new Object[]{this, object});
                        return;
                    }
                    super.onLoadSuccess(object);
                    // Only positive ids are stored. A zero or null result is still delivered but
                    // not remembered, so the next call for the same corp id asks the server again.
                    // For example, corpId "abc" resolving to 42 stores 42 under "orgid_of_abc".
                    if (object != null && object.longValue() > 0) {
                        PreferenceUtils2.putUserLongDefault("orgid_of_" + corpId, object.longValue());
                    }
                }
            };
            // OrgCommonIService is used here, and the lookup result is not null-checked before the
            // call.
            ServiceLocator2.getService(OrgCommonIService.class).getOrgIdByCorpId(corpId, callback);
        }
    }

    /**
     * orgId is only checked for null, so 0 or a negative id is sent. A null id or a missing
     * service goes to callback.onException with "oid is null".
     */
    @Override
    public void getOrgInfo(Long orgId, ApiEventListener<OrgInfoObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-82555080")) {
            surgeon.surgeon$dispatch("-82555080", new Object[]{this, orgId, listener});
            return;
        }
        ApiCallbackBase<OrganizationModel, OrgInfoObject> callback = new ApiCallbackBase<OrganizationModel, OrgInfoObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgInfoObject convertDo(OrganizationModel orgDeptModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-645063991")) {
                    return (OrgInfoObject) surgeon.surgeon$dispatch("-645063991", new Object[]{this, orgDeptModel});
                }
                return OrgInfoObject.fromIDLModel(orgDeptModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (orgId == null || service == null) {
            callback.onException("err_parameter", "oid is null");
        } else {
            service.getOrgInfo(orgId, callback);
        }
    }

    /**
     * orgId must be positive, and a null listener is skipped on that check. The missing-service
     * path calls the listener directly, so it needs a listener.
     */
    @Override
    public void getOrgMainAdminInfo(long orgId, ApiEventListener<OrgEmployeeBaseObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "286618251")) {
            surgeon.surgeon$dispatch("286618251", new Object[]{this, Long.valueOf(orgId), listener});
        } else if (orgId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ApiCallbackBase<OrgEmployeeBaseModel, OrgEmployeeBaseObject> callback = new ApiCallbackBase<OrgEmployeeBaseModel, OrgEmployeeBaseObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public OrgEmployeeBaseObject convertDo(OrgEmployeeBaseModel model) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1987695466")) {
                        return (OrgEmployeeBaseObject) surgeon.surgeon$dispatch("-1987695466", new Object[]{this, model});
                    }
                    return OrgEmployeeBaseObject.fromIDLModel(model);
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.getOrgMainAdminInfo(orgId, callback);
            }
        }
    }

    /**
     * Silent on bad input: with orgId 0 or below, or a missing service, the method returns and the
     * listener is never called.
     */
    @Override
    public void getOrgManageInfo(long orgId, ApiEventListener<OrgManageInfoObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1154888576")) {
            surgeon.surgeon$dispatch("-1154888576", new Object[]{this, Long.valueOf(orgId), listener});
            return;
        }
        ApiCallbackBase<OrgManageInfoModel, OrgManageInfoObject> callback = new ApiCallbackBase<OrgManageInfoModel, OrgManageInfoObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgManageInfoObject convertDo(OrgManageInfoModel orgManageInfoModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1810677692")) {
                    return (OrgManageInfoObject) surgeon.surgeon$dispatch("1810677692", new Object[]{this, orgManageInfoModel});
                }
                return OrgManageInfoObject.fromIDLModel(orgManageInfoModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (orgId > 0 && service != null) {
            service.getOrgManageInfo(orgId, callback);
        }
    }

    /**
     * Same silent validation as getOrgManageInfo; type is sent to the server unchecked.
     */
    @Override
    public void getOrgManageInfoV2(long orgId, int type, ApiEventListener<OrgManageInfoObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "86464089")) {
            surgeon.surgeon$dispatch("86464089", new Object[]{this, Long.valueOf(orgId), Integer.valueOf(type), listener});
            return;
        }
        ApiCallbackBase<OrgManageInfoModel, OrgManageInfoObject> callback = new ApiCallbackBase<OrgManageInfoModel, OrgManageInfoObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgManageInfoObject convertDo(OrgManageInfoModel orgManageInfoModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1732687421")) {
                    return (OrgManageInfoObject) surgeon.surgeon$dispatch("1732687421", new Object[]{this, orgManageInfoModel});
                }
                return OrgManageInfoObject.fromIDLModel(orgManageInfoModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (orgId > 0 && service != null) {
            service.getOrgManageInfoV2(orgId, type, callback);
        }
    }

    /**
     * Conversion and delivery are done by OrgNodeOtherLoadCallback, built from this instance and
     * listener. Only rid and the service are required. pageSize, start, keyword and lowerTeamId
     * may be null and pass through, and filterObject is converted with FilterObject.toIdl.
     */
    @Override
    public void getOrgNodeList(String keyword, Integer start, Long rid, Long pageSize, Integer lowerTeamId, FilterObject filterObject, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1390442758")) {
            surgeon.surgeon$dispatch("-1390442758", new Object[]{this, keyword, start, rid, pageSize, lowerTeamId, filterObject, listener});
            return;
        }
        ApiCallbackBase callback = new OrgNodeOtherLoadCallback(this, listener, listener);
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (rid == null || service == null) {
            callback.onException("err_parameter", "oid is: " + rid);
            return;
        }
        service.getOrgNodeList(keyword, start, rid, pageSize, lowerTeamId, FilterObject.toIdl(filterObject), callback);
    }

    /**
     * Forwards to the seven-argument getOrgRelations, reordering the arguments. keyword becomes
     * relationType, pageSize moves ahead of rid, and did is fixed at 0. For example (k, 0, 9L, 20,
     * 1) becomes (k, 0, 20, 9L, 0, 1).
     */
    @Override
    public void getOrgRelations(String keyword, int start, Long rid, int pageSize, int lowerTeamId, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "260471236")) {
            surgeon.surgeon$dispatch("260471236", new Object[]{this, keyword, Integer.valueOf(start), rid, Integer.valueOf(pageSize), Integer.valueOf(lowerTeamId), listener});
            return;
        }
        getOrgRelations(keyword, start, pageSize, rid, 0, lowerTeamId, listener);
    }

    /**
     * oId is unboxed before any null check, so a null oId throws NullPointerException. onlyActive
     * is a boxed Boolean sent as given, including null. The count reaches the listener
     * unconverted.
     */
    @Override
    public void getOrgUserCount(Long oId, Boolean onlyActive, ApiEventListener<Long> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "164265857")) {
            surgeon.surgeon$dispatch("164265857", new Object[]{this, oId, onlyActive, listener});
        } else if (oId.longValue() <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
            } else {
                service.getOrgUserCount(oId, onlyActive, new ApiCallbackBase<Long, Long>(listener) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public Long convertDo(Long aLong) {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "-1938843840") ? (Long) surgeon.surgeon$dispatch("-1938843840", new Object[]{this, aLong}) : aLong;
                    }
                });
            }
        }
    }

    /**
     * did must be positive and keyword non-empty, otherwise callback.onException gets both values
     * in the message. The filter is converted with FilterObject.toIdl; start is sent unchecked.
     */
    @Override
    public void getParentNodeList(String keyword, int start, long did, FilterObject filterObject, ApiEventListener<List<OrgNodeItemObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1067031411")) {
            surgeon.surgeon$dispatch("-1067031411", new Object[]{this, keyword, Integer.valueOf(start), Long.valueOf(did), filterObject, listener});
            return;
        }
        ApiCallbackBase<List<OrgNodeItemModel>, List<OrgNodeItemObject>> callback = new ApiCallbackBase<List<OrgNodeItemModel>, List<OrgNodeItemObject>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<OrgNodeItemObject> convertDo(List<OrgNodeItemModel> orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-622840566")) {
                    return (List) surgeon.surgeon$dispatch("-622840566", new Object[]{this, orgEmployeeModelList});
                }
                // A null response yields null, while a non-null response yields a list from which
                // null entries are dropped. Three models with one null therefore give two objects.
                if (orgEmployeeModelList != null) {
                    List<OrgNodeItemObject> objectList = new ArrayList<>();
                    for (OrgNodeItemModel model : orgEmployeeModelList) {
                        if (model != null) {
                            objectList.add(OrgNodeItemObject.fromIdl(model));
                        }
                    }
                    return objectList;
                }
                return null;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (did <= 0 || TextUtils.isEmpty(keyword) || service == null) {
            callback.onException("err_parameter", "oid is: " + did + "keyWord :" + keyword);
        } else {
            service.getParentNodeList(keyword, start, did, FilterObject.toIdl(filterObject), callback);
        }
    }

    /**
     * Bad oId or a missing service reports null code and message to a listener that must be
     * non-null. A null or empty department list becomes an empty result.
     */
    @Override
    public void getSelfDepts(long oId, ApiEventListener<List<OrgDeptObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1169653899")) {
            surgeon.surgeon$dispatch("-1169653899", new Object[]{this, Long.valueOf(oId), listener});
            return;
        }
        ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptObject>> callback = new ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptObject>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<OrgDeptObject> convertDo(List<OrgDeptModel> orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1553078698")) {
                    return (List) surgeon.surgeon$dispatch("-1553078698", new Object[]{this, orgEmployeeModelList});
                }
                List<OrgDeptObject> orgDeptObjectList = new ArrayList<>();
                if (orgEmployeeModelList != null && orgEmployeeModelList.size() > 0) {
                    for (OrgDeptModel model : orgEmployeeModelList) {
                        orgDeptObjectList.add(new OrgDeptObject().fromIDLModel(model));
                    }
                }
                return orgDeptObjectList;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId <= 0 || service == null) {
            listener.onException(null, null);
        } else {
            service.getSelfDepts(oId, callback);
        }
    }

    @Override
    public void getSubDeptInfoList(long orgId, long parentDeptId, @NotNull ApiEventListener<List<OrgDeptModel>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "737905686")) {
            surgeon.surgeon$dispatch("737905686", new Object[]{this, Long.valueOf(orgId), Long.valueOf(parentDeptId), listener});
        } else if (orgId <= 0) {
            listener.onException("err_parameter", "OrgId is illegal");
        } else {
            ContactIService contactIService = ServiceLocator2.getService(ContactIService.class);
            if (contactIService == null) {
                listener.onException("err_parameter", "service is null");
                return;
            }
            ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptModel>> callback = new ApiCallbackBase<List<OrgDeptModel>, List<OrgDeptModel>>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public List<OrgDeptModel> convertDo(List<OrgDeptModel> response) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "-1778166815") ? (List) surgeon.surgeon$dispatch("-1778166815", new Object[]{this, response}) : response;
                }
            };
            contactIService.getSubDeptInfoList(orgId, parentDeptId, callback);
        }
    }

    /**
     * A null listener makes this a no-op. corpId must be a positive non-null value and orgType
     * non-empty. nextCursor and pageSize are sent as given, even when null.
     */
    @Override
    public void getSuperUserWhiteList(Long corpId, String orgType, Long nextCursor, Integer pageSize, ApiEventListener<SuperUserWhiteObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2115880223")) {
            surgeon.surgeon$dispatch("2115880223", new Object[]{this, corpId, orgType, nextCursor, pageSize, listener});
        } else if (listener != null) {
            if (corpId == null || corpId.longValue() <= 0 || TextUtils.isEmpty(orgType)) {
                listener.onException("err_parameter", "Invalid params");
                return;
            }
            ContactIService contactIService = ServiceLocator2.getService(ContactIService.class);
            if (contactIService == null) {
                listener.onException("err_parameter", "service is null");
                return;
            }
            ApiCallbackBase<SuperUserWhiteList, SuperUserWhiteObject> callback = new ApiCallbackBase<SuperUserWhiteList, SuperUserWhiteObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public SuperUserWhiteObject convertDo(SuperUserWhiteList whiteList) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-458754663")) {
                        return (SuperUserWhiteObject) surgeon.surgeon$dispatch("-458754663", new Object[]{this, whiteList});
                    }
                    return SuperUserWhiteObject.fromIdl(whiteList);
                }
            };
            contactIService.getSuperUserWhiteList(corpId, orgType, nextCursor, pageSize, callback);
        }
    }

    /**
     * templateId is sent without a range check. Only a missing service is reported, with empty
     * strings.
     */
    @Override
    public void getTemplateInfo(long templateId, ApiEventListener<TemplateObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-666867549")) {
            surgeon.surgeon$dispatch("-666867549", new Object[]{this, Long.valueOf(templateId), listener});
            return;
        }
        ApiCallbackBase<TemplateModel, TemplateObject> callback = new ApiCallbackBase<TemplateModel, TemplateObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public TemplateObject convertDo(TemplateModel model) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-496082599")) {
                    return (TemplateObject) surgeon.surgeon$dispatch("-496082599", new Object[]{this, model});
                }
                return TemplateObject.fromIDLModel(model);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            listener.onException("", "");
        } else {
            service.getTemplateInfo(templateId, callback);
        }
    }

    /**
     * The included and excluded department objects are reduced with toSimpleIDLModel, and a null
     * or empty input list becomes an empty list. deptIds2 and excUids are passed through as given.
     * The server's UserEmployeeInfoModel list reaches the listener unconverted.
     */
    @Override
    public void getUidsByDeptIds(List<OrgDeptObject> deptIds, List<Long> deptIds2, List<OrgDeptObject> excDeptIds, List<Long> excUids, int start, FilterObject filterObject, ApiEventListener<List<UserEmployeeInfoModel>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-210616224")) {
            surgeon.surgeon$dispatch("-210616224", new Object[]{this, deptIds, deptIds2, excDeptIds, excUids, Integer.valueOf(start), filterObject, listener});
            return;
        }
        ApiCallbackBase<List<UserEmployeeInfoModel>, List<UserEmployeeInfoModel>> callback = new ApiCallbackBase<List<UserEmployeeInfoModel>, List<UserEmployeeInfoModel>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<UserEmployeeInfoModel> convertDo(List<UserEmployeeInfoModel> orgDeptModel) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "-1906167080") ? (List) surgeon.surgeon$dispatch("-1906167080", new Object[]{this, orgDeptModel}) : orgDeptModel;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            listener.onException("", "");
            return;
        }
        List<OrgDeptModel> deptModels = new ArrayList<>();
        if (deptIds != null && !deptIds.isEmpty()) {
            for (OrgDeptObject dept : deptIds) {
                deptModels.add(dept.toSimpleIDLModel());
            }
        }
        List<OrgDeptModel> excDeptModels = new ArrayList<>();
        if (excDeptIds != null && !excDeptIds.isEmpty()) {
            for (OrgDeptObject excDept : excDeptIds) {
                excDeptModels.add(excDept.toSimpleIDLModel());
            }
        }
        // The service method called is getUsersByDeptIds, with the converted include list, the raw
        // id lists, the converted exclude list, start, and the converted filter.
        service.getUsersByDeptIds(deptModels, deptIds2, excDeptModels, excUids, start, FilterObject.toIdl(filterObject), callback);
    }

    /**
     * With uid or oId at 0 or below, nothing happens and the listener is not called. Otherwise the
     * cache is consulted, once on the caller's thread when FeatureFlags3 is enabled and again on a
     * new thread. A miss goes to the server through the shared RpcExecutor, and the result is
     * cached on success. The listener may be null on the cache-hit paths, which check it.
     */
    @Override
    public void getUserEmployeeInfo(long uid, long oId, boolean updateCache, ApiEventListener<UserEmployeeInfoModel> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-294622956")) {
            surgeon.surgeon$dispatch("-294622956", new Object[]{this, Long.valueOf(uid), Long.valueOf(oId), Boolean.valueOf(updateCache), listener});
            return;
        }
        if (uid > 0 && oId > 0) {
            // When the flag is on, a fresh cache entry is answered without starting a thread; the
            // result is still posted to the main thread, never delivered inline.
            if (FeatureFlags3.isEnabled()) {
                CachedEmployee cachedEmployee = EmployeeCache.getEmployee(oId, uid);
                if (cachedEmployee != null && !cachedEmployee.isExpired()) {
                    final UserEmployeeInfoModel infoModel = EmployeeConverter.toUserEmployeeInfoModel(cachedEmployee);
                    MainThread2.runOnMainThread(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-2021300622")) {
                                surgeon.surgeon$dispatch("-2021300622", new Object[]{this});
                            } else if (listener != null) {
                                listener.onDataReceived(infoModel);
                            }
                        }
                    });
                    return;
                }
            }
            // The worker thread is named after this class's simple name. Everything below,
            // including the RPC submission, runs there rather than on the caller's thread.
            DensityUtils.newThread(ContactApiImpl.class.getSimpleName()).start(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "466212211")) {
                        surgeon.surgeon$dispatch("466212211", new Object[]{this});
                        return;
                    }
                    // The cache is checked again on the worker thread. When the flag is off this
                    // is the only check, and when it is on the entry may have been filled since
                    // the first look.
                    CachedEmployee cachedEmployee = EmployeeCache.getEmployee(oId, uid);
                    if (cachedEmployee != null && !cachedEmployee.isExpired()) {
                        final UserEmployeeInfoModel infoModel = EmployeeConverter.toUserEmployeeInfoModel(cachedEmployee);
                        MainHandler3.getInstance().post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-526188800")) {
                                    surgeon.surgeon$dispatch("-526188800", new Object[]{this});
                                    return;
                                }
                                ApiEventListener apiEventListener = listener;
                                if (apiEventListener != null) {
                                    apiEventListener.onDataReceived(infoModel);
                                }
                            }
                        });
                        return;
                    }
                    // Requests with the same uid/org key are merged by the executor.
                    IRPCTask requestTask = new IRPCTask() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onExecute(RpcRequest req) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-1970818382")) {
                                surgeon.surgeon$dispatch("-1970818382", new Object[]{this, req});
                                return;
                            }
                            ServiceLocator2.getService(ContactIService.class).getUserEmployeeInfo(uid, oId, updateCache, req);
                        }

                        @Override
                        public Object getUniKey() {
                            ISurgeon surgeon = $surgeonFlag;
                            return InstrumentAPI.support(surgeon, "268319563") ? surgeon.surgeon$dispatch("268319563", new Object[]{this}) : StringUtils.concat(String.valueOf(uid), "_", String.valueOf(oId));
                        }

                        @Override
                        public RpcRequest getRPCRequest() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-277690940")) {
                                return (RpcRequest) surgeon.surgeon$dispatch("-277690940", new Object[]{this});
                            }
                            return new RpcRequest<UserEmployeeInfoModel, UserEmployeeInfoModel>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public UserEmployeeInfoModel convertDo(UserEmployeeInfoModel model) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    return InstrumentAPI.support(surgeon, "171371819") ? (UserEmployeeInfoModel) surgeon.surgeon$dispatch("171371819", new Object[]{this, model}) : model;
                                }

                                @Override
                                public void onSuccess(UserEmployeeInfoModel object) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "-1021958153")) {
                                        surgeon.surgeon$dispatch("-1021958153", new Object[]{this, object});
                                        return;
                                    }
                                    // A caching failure is printed and swallowed, so
                                    // super.onSuccess still runs and the caller gets the data even
                                    // when the cache write throws.
                                    try {
                                        EmployeeCache.cacheEmployee(object);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    super.onSuccess(object);
                                }
                            };
                        }

                        @Override
                        public ApiEventListener getAPIEventListener() {
                            ISurgeon surgeon = $surgeonFlag;
                            return InstrumentAPI.support(surgeon, "-1880245342") ? (ApiEventListener) surgeon.surgeon$dispatch("-1880245342", new Object[]{this}) : listener;
                        }
                    };
                    RpcExecutor executor;
                    // The executor is created lazily under this object's monitor, and the
                    // reference is read inside the same block. execute is then called outside the
                    // lock, so submitting a task does not hold it.
                    synchronized (ContactApiImpl.this) {
                        if (ContactApiImpl.this.rpcExecutor == null) {
                            ContactApiImpl.this.rpcExecutor = new RpcExecutor();
                        }
                        executor = ContactApiImpl.this.rpcExecutor;
                    }
                    executor.execute(requestTask);
                }
            });
        }
    }

    /**
     * Synchronous and cache-only: returns null when the entry is absent or expired, and never
     * contacts the server.
     */
    @Override
    public UserEmployeeInfoObject getUserEmployeeInfoFromCache(long uid, long oId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "710910064")) {
            return (UserEmployeeInfoObject) surgeon.surgeon$dispatch("710910064", new Object[]{this, Long.valueOf(uid), Long.valueOf(oId)});
        }
        CachedEmployee cachedEmployee = EmployeeCache.getEmployee(oId, uid);
        if (cachedEmployee == null || cachedEmployee.isExpired()) {
            return null;
        }
        return EmployeeConverter.toUserEmployeeInfoObject(cachedEmployee);
    }

    /**
     * Requires a non-empty uids list and a listener; otherwise a non-null listener gets CODE001.
     * The cache step only runs when useCache is true, and only uids not served from the cache are
     * fetched. Full cache hits are delivered with postResult; partial results are merged into the
     * server reply by the wrapped listener.
     */
    @Override
    public void getUserEmployeeInfos(List<Long> uids, long oId, boolean useCache, boolean isReturnEnterpriseName, ApiEventListener<List<UserEmployeeInfoModel>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2077340900")) {
            surgeon.surgeon$dispatch("-2077340900", new Object[]{this, uids, Long.valueOf(oId), Boolean.valueOf(useCache), Boolean.valueOf(isReturnEnterpriseName), listener});
            return;
        }
        if (uids != null && !uids.isEmpty() && listener != null) {
            // The copy keeps the caller's list untouched, because fetchMissingEmployees removes
            // uids from the list it receives.
            final List<Long> copyUids = new ArrayList<>();
            copyUids.addAll(uids);
            // The lookup runs inside a Runnable handed to Aether.b().start. Both the cache-hit and
            // the server paths reach the listener on the main thread.
            Aether.b().start(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1341242252")) {
                        surgeon.surgeon$dispatch("-1341242252", new Object[]{this});
                        return;
                    }
                    // Serve what the local cache has, then fetch only the missing uids.
                    List<Long> missedIdList = new ArrayList<>();
                    // With useCache false this list starts empty and missedIdList stays empty, so
                    // the flow falls to the final branch and fetches every uid from the server.
                    List<UserEmployeeInfoModel> employeeInfoModelList = useCache ? ContactApiImpl.this.loadCachedEmployees(copyUids, oId, missedIdList) : new ArrayList<>();
                    // Every requested uid had a fresh cache entry, so no request is made.
                    if (employeeInfoModelList.size() == copyUids.size()) {
                        ContactApiImpl.this.postResult(employeeInfoModelList, listener);
                    } else if (missedIdList.size() > 0) {
                        // Uids that the per-id lookup reported as absent or expired are retried
                        // with one batch lookup, and only fresh entries from it are added. For
                        // example, uids [1, 2, 3] with 1 cached and 2 fresh in the batch reach [1,
                        // 2], so only uid 3 is fetched.
                        List<CachedEmployee> cachedEmployees = EmployeeCache.getEmployees(oId, missedIdList);
                        if (cachedEmployees != null) {
                            for (CachedEmployee cachedEmployee : cachedEmployees) {
                                if (cachedEmployee != null && !cachedEmployee.isExpired()) {
                                    employeeInfoModelList.add(EmployeeConverter.toUserEmployeeInfoModel(cachedEmployee));
                                }
                            }
                        }
                        if (employeeInfoModelList.size() == copyUids.size()) {
                            ContactApiImpl.this.postResult(employeeInfoModelList, listener);
                        } else {
                            // Still short after the batch lookup: fetch the rest and let the
                            // wrapper add the models gathered so far to the server's reply.
                            ContactApiImpl.this.fetchMissingEmployees(copyUids, oId, employeeInfoModelList, wrapListener(listener, employeeInfoModelList));
                        }
                    } else {
                        // Reached when nothing was looked up in the cache, typically because
                        // useCache is false, or when the per-id pass recorded no misses and still
                        // fell short.
                        ContactApiImpl.this.fetchMissingEmployees(copyUids, oId, employeeInfoModelList, wrapListener(listener, employeeInfoModelList));
                    }
                }

                // Wraps the caller's listener in a MergingListener whose beforeDataReceived hook
                // receives the server's model list. cachedUserList holds the models already taken
                // from the cache, which the hook adds to that list.
                public final ApiEventListener<List<UserEmployeeInfoModel>> wrapListener(ApiEventListener<List<UserEmployeeInfoModel>> listener, final List<UserEmployeeInfoModel> cachedUserList) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "1851294549") ? (ApiEventListener) surgeon.surgeon$dispatch("1851294549", new Object[]{this, listener, cachedUserList}) : new MergingListener<List<UserEmployeeInfoModel>>(listener) {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void beforeDataReceived(List<UserEmployeeInfoModel> modelList) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "570105425")) {
                                innerSurgeon.surgeon$dispatch("570105425", new Object[]{this, modelList});
                                return;
                            }
                            // When the config switch is on, the server models are written to
                            // EmployeeCache before the cached ones are appended, so only fresh
                            // server data is cached.
                            if (ConfigSwitchProvider.getInstance().isSwitchOn("f_user_rpc_enterprise_name_cacheable")) {
                                List<CachedEmployee> cachedEmployees = CachedEmployee.fromModels(modelList);
                                if (cachedEmployees != null && !cachedEmployees.isEmpty()) {
                                    EmployeeCache.cacheEmployees(cachedEmployees);
                                }
                            }
                            // A null server list is replaced by an empty one so the cached models
                            // can still be appended. For example, a null reply with two cached
                            // models leaves this local list holding those two.
                            if (modelList == null) {
                                modelList = new ArrayList<>();
                            }
                            List list = cachedUserList;
                            if (list != null) {
                                // Cached models go after the server's models, so with uid 3
                                // fetched and uids 1 and 2 cached the list reads 3, 1, 2.
                                modelList.addAll(list);
                            }
                        }
                    };
                }
            });
            return;
        }
        // Reached for a null or empty uids list or a null listener; the null check stops the last
        // case from calling a null listener.
        if (listener != null) {
            listener.onException("CODE001", "INVALID ARGUMENTS");
        }
    }

    /**
     * Logs the exit with the org id and reason under the "user" tag, then packs the three values
     * into an OrgLeaveModel for leaveOrganizationV2. None of the values is validated, and the
     * service from getService is called directly.
     */
    @Override
    public void leaveOrganization(long orgId, int code, String reason, ApiEventListener<UserProfileExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "97916028")) {
            surgeon.surgeon$dispatch("97916028", new Object[]{this, Long.valueOf(orgId), Integer.valueOf(code), reason, listener});
            return;
        }
        Logger5.info("user", StringUtils.concat("exit org, org id: ", orgId, ". reason: ", reason));
        ApiCallbackBase<UserProfileExtensionModel, UserProfileExtensionObject> callback = new ApiCallbackBase<UserProfileExtensionModel, UserProfileExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public UserProfileExtensionObject convertDo(UserProfileExtensionModel userProfileExtensionModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-819608084")) {
                    return (UserProfileExtensionObject) surgeon.surgeon$dispatch("-819608084", new Object[]{this, userProfileExtensionModel});
                }
                return UserProfileExtensionObject.fromIDLModel(userProfileExtensionModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        OrgLeaveModel orgLeaveModel = new OrgLeaveModel();
        orgLeaveModel.orgId = Long.valueOf(orgId);
        orgLeaveModel.code = Integer.valueOf(code);
        orgLeaveModel.reason = reason;
        service.leaveOrganizationV2(orgLeaveModel, callback);
    }

    /**
     * Unlike most methods here, an orgId of 0 is accepted and only negative ids are rejected.
     * pageSize must be positive, so pageSize 0 fails. This list call goes to ContactIService,
     * although other invite calls use UserTeamInviteIService.
     */
    @Override
    public void listJoinTeamInvite(long orgId, int pageSize, ApiEventListener<OrgApplyObjectList> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2097108150")) {
            surgeon.surgeon$dispatch("-2097108150", new Object[]{this, Long.valueOf(orgId), Integer.valueOf(pageSize), listener});
        } else if (orgId < 0 || pageSize <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
                return;
            }
            ApiCallbackBase<OrgApplyModelList, OrgApplyObjectList> callback = new ApiCallbackBase<OrgApplyModelList, OrgApplyObjectList>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public OrgApplyObjectList convertDo(OrgApplyModelList orgApplyModelList) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-647969712")) {
                        return (OrgApplyObjectList) surgeon.surgeon$dispatch("-647969712", new Object[]{this, orgApplyModelList});
                    } else if (orgApplyModelList == null) {
                        return null;
                    } else {
                        return OrgApplyObjectList.fromIdl(orgApplyModelList);
                    }
                }
            };
            service.listJoinTeamInvite(orgId, pageSize, callback);
        }
    }

    /**
     * org must be non-null and depts non-empty, otherwise empty strings go to a listener that must
     * be non-null. attach is converted with OrgAttachObject.toIDLModel, and the OrganizationModel
     * returned by the server reaches the listener unchanged.
     */
    @Override
    public void manageOrg(OrganizationModel org, List<OrgDeptNodeObject> depts, OrgAttachObject attach, ApiEventListener<OrganizationModel> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "475502093")) {
            surgeon.surgeon$dispatch("475502093", new Object[]{this, org, depts, attach, listener});
            return;
        }
        ApiCallbackBase<OrganizationModel, OrganizationModel> callback = new ApiCallbackBase<OrganizationModel, OrganizationModel>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrganizationModel convertDo(OrganizationModel org) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "-607769663") ? (OrganizationModel) surgeon.surgeon$dispatch("-607769663", new Object[]{this, org}) : org;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || org == null || depts == null || depts.size() <= 0) {
            listener.onException("", "");
            return;
        }
        List<OrgDeptNodeModel> list = OrgDeptNodeObject.toIDLModelList(depts);
        service.manageOrg(org, list, OrgAttachObject.toIDLModel(attach), callback);
    }

    /**
     * Same request shape as manageOrg, but wrapped in a StatisticsTracker measurement. An id is
     * generated for each call, begin runs just before the request, and commitSuccess or
     * commitFailed closes it from the callback. Argument errors are also sent through postError so
     * they reach the callback's failure hook on the main thread.
     */
    @Override
    public void manageOrgV2(final OrganizationModel org, List<OrgDeptNodeObject> depts, OrgAttachObject attach, ApiEventListener<CreateOrganizationModel> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1355954097")) {
            surgeon.surgeon$dispatch("1355954097", new Object[]{this, org, depts, attach, listener});
            return;
        }
        // The id is created before validation and captured by the callback, so both the success
        // and failure hooks refer to this call's measurement.
        final String statisticId = StatisticsTracker.getInstance().genStatisticId("user_import_rpc", "/contact/createteam");
        ApiCallbackBase<CreateOrganizationModel, CreateOrganizationModel> callback = new ApiCallbackBase<CreateOrganizationModel, CreateOrganizationModel>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String code, String msg, Throwable tr) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1290533069")) {
                    surgeon.surgeon$dispatch("-1290533069", new Object[]{this, code, msg, tr});
                    return;
                }
                // The failure is recorded with its code before normal error delivery runs.
                StatisticsTracker.getInstance().commitFailed(statisticId, code);
                super.onException(code, msg, tr);
            }

            @Override
            public CreateOrganizationModel convertDo(CreateOrganizationModel result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2125211578")) {
                    return (CreateOrganizationModel) surgeon.surgeon$dispatch("-2125211578", new Object[]{this, result});
                }
                // Success is committed while the response is being converted, which happens before
                // the listener sees the result.
                StatisticsTracker.getInstance().commitSuccess(statisticId);
                return result;
            }
        };
        if (org == null || depts == null || depts.size() <= 0) {
            // Routed through postError instead of the listener, so even this parameter error
            // passes through the overridden onException and arrives on the main thread.
            postError(callback, "err_parameter", "parm error");
            return;
        }
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            postError(callback, "err_parameter", "service is null");
            return;
        }
        // The measurement begins only after validation passes and just before the service call.
        StatisticsTracker.getInstance().begin(statisticId);
        List<OrgDeptNodeModel> list = OrgDeptNodeObject.toIDLModelList(depts);
        service.manageOrgV2(org, list, OrgAttachObject.toIDLModel(attach), callback);
    }

    /**
     * Silent on bad input: without a positive orgId or a registered service, the method returns
     * and the listener is not called. orgName and employeeList are sent unchecked.
     */
    @Override
    public void manageOrganization(long orgId, String orgName, List<OrgMemberModel> employeeList, ApiEventListener<UserProfileExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "127487374")) {
            surgeon.surgeon$dispatch("127487374", new Object[]{this, Long.valueOf(orgId), orgName, employeeList, listener});
            return;
        }
        ApiCallbackBase<UserProfileExtensionModel, UserProfileExtensionObject> callback = new ApiCallbackBase<UserProfileExtensionModel, UserProfileExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public UserProfileExtensionObject convertDo(UserProfileExtensionModel userProfileExtensionModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1463166779")) {
                    return (UserProfileExtensionObject) surgeon.surgeon$dispatch("-1463166779", new Object[]{this, userProfileExtensionModel});
                }
                return UserProfileExtensionObject.fromIDLModel(userProfileExtensionModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (orgId > 0 && service != null) {
            service.manageOrganization(orgId, orgName, employeeList, callback);
        }
    }

    /**
     * Null entries in depts are dropped before conversion with toIDLModel, so [A, null, B] sends
     * two models. An empty result per CollectionUtils5.isEmpty sends an empty list. staffId,
     * removeOldDept and the converted employeeEx are passed as given, and only a missing service
     * is reported.
     */
    @Override
    public void migrateEmpDepts(long orgId, String staffId, List<OrgDeptObject> depts, boolean removeOldDept, OrgEmployeeExtensionObject employeeEx, ApiEventListener<OrgEmployeeExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-465858391")) {
            surgeon.surgeon$dispatch("-465858391", new Object[]{this, Long.valueOf(orgId), staffId, depts, Boolean.valueOf(removeOldDept), employeeEx, listener});
            return;
        }
        List<OrgDeptModel> deptModels = new ArrayList<>();
        if (!CollectionUtils5.isEmpty(depts)) {
            for (OrgDeptObject dep : depts) {
                if (dep != null) {
                    deptModels.add(dep.toIDLModel());
                }
            }
        }
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null) {
            if (listener != null) {
                listener.onException("err_parameter", "service is null");
            }
            return;
        }
        ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject> callback = new ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeExtensionObject convertDo(OrgEmployeeExtensionModel employeeExtensionModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1591167191")) {
                    return (OrgEmployeeExtensionObject) surgeon.surgeon$dispatch("-1591167191", new Object[]{this, employeeExtensionModel});
                }
                return OrgEmployeeExtensionObject.fromIDLModel(employeeExtensionModel);
            }
        };
        // employeeEx goes through the static OrgEmployeeExtensionObject.toIDLModel, the same
        // conversion updateEmployee uses.
        OrgEmployeeExtensionModel employeeExtensionIDL = OrgEmployeeExtensionObject.toIDLModel(employeeEx);
        service.migrateEmpDepts(orgId, staffId, deptModels, removeOldDept, employeeExtensionIDL, callback);
    }

    /**
     * Needs a non-empty keyword and a registered service; otherwise it returns without calling the
     * listener. Each model list in the response becomes one wrapper, so two result groups give a
     * two-element list, and a null or empty response gives an empty list.
     */
    @Override
    public void multiSearch(String keyword, int start, int pageSize, ApiEventListener<List<OrgNodeItemWrapperObject>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "883939058")) {
            surgeon.surgeon$dispatch("883939058", new Object[]{this, keyword, Integer.valueOf(start), Integer.valueOf(pageSize), listener});
            return;
        }
        ApiCallbackBase<List<OrgNodeItemModelList>, List<OrgNodeItemWrapperObject>> callback = new ApiCallbackBase<List<OrgNodeItemModelList>, List<OrgNodeItemWrapperObject>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<OrgNodeItemWrapperObject> convertDo(List<OrgNodeItemModelList> orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1944915721")) {
                    return (List) surgeon.surgeon$dispatch("-1944915721", new Object[]{this, orgEmployeeModelList});
                }
                List<OrgNodeItemWrapperObject> itemWrapperObjects = new ArrayList<>();
                if (orgEmployeeModelList != null && !orgEmployeeModelList.isEmpty()) {
                    for (OrgNodeItemModelList oidLst : orgEmployeeModelList) {
                        itemWrapperObjects.add(OrgNodeItemWrapperObject.fromIDLModel(oidLst));
                    }
                }
                return itemWrapperObjects;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (!TextUtils.isEmpty(keyword) && service != null) {
            service.multiSearch(keyword, start, pageSize, callback);
        }
    }

    /**
     * Same checks as multiSearch, but the server returns one OrgNodeItemModelList, which becomes a
     * single wrapper object.
     */
    @Override
    public void multiSearchV2(String keyword, int start, int pageSize, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-448199602")) {
            surgeon.surgeon$dispatch("-448199602", new Object[]{this, keyword, Integer.valueOf(start), Integer.valueOf(pageSize), listener});
            return;
        }
        ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject> callback = new ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgNodeItemWrapperObject convertDo(OrgNodeItemModelList orgNodeItemModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1238469181")) {
                    return (OrgNodeItemWrapperObject) surgeon.surgeon$dispatch("-1238469181", new Object[]{this, orgNodeItemModelList});
                }
                return OrgNodeItemWrapperObject.fromIDLModel(orgNodeItemModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (!TextUtils.isEmpty(keyword) && service != null) {
            service.multiSearchV2(keyword, start, pageSize, callback);
        }
    }

    /**
     * A null listener makes this a no-op. The request model must be non-null and is sent
     * unchanged, and the response is converted with PreCheckDeptRespObject.fromIdl.
     */
    @Override
    public void preCheckDeleteDepts(PreCheckDeptReqModel prepareReqModel, ApiEventListener<PreCheckDeptRespObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1496211508")) {
            surgeon.surgeon$dispatch("-1496211508", new Object[]{this, prepareReqModel, listener});
        } else if (listener != null) {
            if (prepareReqModel == null) {
                listener.onException("err_parameter", "Invalid params");
                return;
            }
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
                return;
            }
            ApiCallbackBase<PreCheckDeptRespModel, PreCheckDeptRespObject> callback = new ApiCallbackBase<PreCheckDeptRespModel, PreCheckDeptRespObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public PreCheckDeptRespObject convertDo(PreCheckDeptRespModel policyCheckPrepareModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1926177835")) {
                        return (PreCheckDeptRespObject) surgeon.surgeon$dispatch("-1926177835", new Object[]{this, policyCheckPrepareModel});
                    }
                    return PreCheckDeptRespObject.fromIdl(policyCheckPrepareModel);
                }
            };
            service.preCheckDeleteDepts(prepareReqModel, callback);
        }
    }

    /**
     * Builds the same OrgLeaveModel as leaveOrganization, but takes reason before code in its
     * parameters. Unlike leaveOrganization, it validates orgId and the service, and it answers
     * with the notice converted through RemoveNotice.fromIdl.
     */
    @Override
    public void prepareRemoveOrg(long orgId, String reason, int code, ApiEventListener<RemoveNotice> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-33733569")) {
            surgeon.surgeon$dispatch("-33733569", new Object[]{this, Long.valueOf(orgId), reason, Integer.valueOf(code), listener});
        } else if (orgId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
                return;
            }
            ApiCallbackBase<OrgRemoveNoticeModel, RemoveNotice> callback = new ApiCallbackBase<OrgRemoveNoticeModel, RemoveNotice>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public RemoveNotice convertDo(OrgRemoveNoticeModel orgRemoveNoticeModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "466118640")) {
                        return (RemoveNotice) surgeon.surgeon$dispatch("466118640", new Object[]{this, orgRemoveNoticeModel});
                    }
                    return RemoveNotice.fromIdl(orgRemoveNoticeModel);
                }
            };
            OrgLeaveModel orgLeaveModel = new OrgLeaveModel();
            orgLeaveModel.orgId = Long.valueOf(orgId);
            orgLeaveModel.reason = reason;
            orgLeaveModel.code = Integer.valueOf(code);
            service.prepareRemoveOrg(orgLeaveModel, callback);
        }
    }

    /**
     * As in listJoinTeamInvite, orgId 0 is allowed, pageSize must be positive, and filterModel is
     * sent unchecked, even when null. The request goes to UserTeamInviteIService, and a null
     * response stays null.
     */
    @Override
    public void queryJoinTeamInvite(long orgId, int pageSize, TeamInviteQueryModel filterModel, ApiEventListener<TeamInviteObjectList> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1600609721")) {
            surgeon.surgeon$dispatch("1600609721", new Object[]{this, Long.valueOf(orgId), Integer.valueOf(pageSize), filterModel, listener});
        } else if (orgId < 0 || pageSize <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            UserTeamInviteIService service = ServiceLocator2.getService(UserTeamInviteIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
                return;
            }
            ApiCallbackBase<TeamInviteModelList, TeamInviteObjectList> callback = new ApiCallbackBase<TeamInviteModelList, TeamInviteObjectList>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public TeamInviteObjectList convertDo(TeamInviteModelList teamInviteModelList) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1918767783")) {
                        return (TeamInviteObjectList) surgeon.surgeon$dispatch("-1918767783", new Object[]{this, teamInviteModelList});
                    } else if (teamInviteModelList == null) {
                        return null;
                    } else {
                        return TeamInviteObjectList.fromIDLModel(teamInviteModelList);
                    }
                }
            };
            service.queryJoinTeamInvite(orgId, pageSize, filterModel, callback);
        }
    }

    /**
     * Mirror of addBossEmployee: same checks, same empty-string error to a listener that must be
     * non-null, and uid unchecked.
     */
    @Override
    public void removeBossEmployee(long orgId, long uid, ApiEventListener<OrgEmployeeObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2104944134")) {
            surgeon.surgeon$dispatch("-2104944134", new Object[]{this, Long.valueOf(orgId), Long.valueOf(uid), listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject> callback = new ApiCallbackBase<OrgEmployeeModel, OrgEmployeeObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeObject convertDo(OrgEmployeeModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "172594844")) {
                    return (OrgEmployeeObject) surgeon.surgeon$dispatch("172594844", new Object[]{this, orgEmployeeModel});
                }
                return new OrgEmployeeObject().fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (service == null || orgId <= 0) {
            listener.onException("", "");
        } else {
            service.removeBossEmployee(orgId, uid, callback);
        }
    }

    /**
     * Both orgId and did must be positive; that error path skips a null listener, but the
     * missing-service error calls it directly.
     */
    @Override
    public void removeDept(long orgId, long did, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1630631940")) {
            surgeon.surgeon$dispatch("1630631940", new Object[]{this, Long.valueOf(orgId), Long.valueOf(did), listener});
        } else if (orgId <= 0 || did <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Void convertDo(Void aBoolean) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "-1076525898") ? (Void) surgeon.surgeon$dispatch("-1076525898", new Object[]{this, aBoolean}) : aBoolean;
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.removeDept(orgId, did, callback);
            }
        }
    }

    /**
     * orgId must be positive and deptIds non-empty; uid is not checked, so 0 is sent.
     */
    @Override
    public void removeEmpDeptMap(long orgId, long uid, List<String> deptIds, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "406162077")) {
            surgeon.surgeon$dispatch("406162077", new Object[]{this, Long.valueOf(orgId), Long.valueOf(uid), deptIds, listener});
        } else if (orgId <= 0 || deptIds == null || deptIds.isEmpty()) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Void convertDo(Void aVoid) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "545243291") ? (Void) surgeon.surgeon$dispatch("545243291", new Object[]{this, aVoid}) : aVoid;
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.removeEmpDeptMap(orgId, uid, deptIds, callback);
            }
        }
    }

    /**
     * Silent on bad input: unless both ids are positive and the service exists, the method returns
     * without calling the listener.
     */
    @Override
    public void removeEmployee(long orgId, long uid, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "876511981")) {
            surgeon.surgeon$dispatch("876511981", new Object[]{this, Long.valueOf(orgId), Long.valueOf(uid), listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aBoolean) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "-1072607784") ? (Void) surgeon.surgeon$dispatch("-1072607784", new Object[]{this, aBoolean}) : aBoolean;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (orgId > 0 && uid > 0 && service != null) {
            service.removeEmployee(orgId, uid, callback);
        }
    }

    /**
     * A null model or missing service makes the method return without calling the listener. The
     * request goes to removeOrgV2 with the model unchanged.
     */
    @Override
    public void removeOrg(OrgLeaveModel orgLeaveModel, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "583590710")) {
            surgeon.surgeon$dispatch("583590710", new Object[]{this, orgLeaveModel, listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aBoolean) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "1953678705") ? (Void) surgeon.surgeon$dispatch("1953678705", new Object[]{this, aBoolean}) : aBoolean;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (orgLeaveModel != null && service != null) {
            service.removeOrgV2(orgLeaveModel, callback);
        }
    }

    /**
     * orgId must be positive and orgDomain non-empty, and one err_parameter message reports either
     * failure.
     */
    @Override
    public void removeOrgEmail(long orgId, String orgDomain, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-680893029")) {
            surgeon.surgeon$dispatch("-680893029", new Object[]{this, Long.valueOf(orgId), orgDomain, listener});
        } else if (orgId <= 0 || TextUtils.isEmpty(orgDomain)) {
            if (listener != null) {
                listener.onException("err_parameter", "orgId is: " + orgId);
            }
        } else {
            ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Void convertDo(Void aVoid) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "1728590588") ? (Void) surgeon.surgeon$dispatch("1728590588", new Object[]{this, aVoid}) : aVoid;
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.removeOrgEmail(orgId, orgDomain, callback);
            }
        }
    }

    /**
     * oId must be non-null and keyword non-empty; did and pageIndex are sent unchecked. The error
     * goes to callback.onException with both values in the text.
     */
    @Override
    public void search(String keyword, Long oId, long did, int pageIndex, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-939349381")) {
            surgeon.surgeon$dispatch("-939349381", new Object[]{this, keyword, oId, Long.valueOf(did), Integer.valueOf(pageIndex), listener});
            return;
        }
        ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject> callback = new ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgNodeItemWrapperObject convertDo(OrgNodeItemModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-709174201")) {
                    return (OrgNodeItemWrapperObject) surgeon.surgeon$dispatch("-709174201", new Object[]{this, orgEmployeeModelList});
                }
                return OrgNodeItemWrapperObject.fromIDLModel(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId == null || TextUtils.isEmpty(keyword) || service == null) {
            callback.onException("err_parameter", "oid is: " + oId + "keyWord :" + keyword);
            return;
        }
        service.search(keyword, oId, did, pageIndex, callback);
    }

    /**
     * Same checks as search. did and lowerTeamId are boxed and may be null, and the filter is
     * converted with FilterObject.toIdl.
     */
    @Override
    public void searchList(String keyword, Long oId, Long did, Integer lowerTeamId, FilterObject filterObject, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-649690579")) {
            surgeon.surgeon$dispatch("-649690579", new Object[]{this, keyword, oId, did, lowerTeamId, filterObject, listener});
            return;
        }
        ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject> callback = new ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgNodeItemWrapperObject convertDo(OrgNodeItemModelList orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-841497946")) {
                    return (OrgNodeItemWrapperObject) surgeon.surgeon$dispatch("-841497946", new Object[]{this, orgEmployeeModelList});
                }
                return OrgNodeItemWrapperObject.fromIDLModel(orgEmployeeModelList);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId == null || TextUtils.isEmpty(keyword) || service == null) {
            callback.onException("err_parameter", "oid is: " + oId + "keyWord :" + keyword);
            return;
        }
        service.searchList(keyword, oId, did, lowerTeamId, FilterObject.toIdl(filterObject), callback);
    }

    /**
     * Silent on bad input: the request goes out only with positive oId and uid and a registered
     * service.
     */
    @Override
    public void setEmpHideMobileSwitch(long oId, long uid, boolean hideMobileSwitch, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2008584429")) {
            surgeon.surgeon$dispatch("-2008584429", new Object[]{this, Long.valueOf(oId), Long.valueOf(uid), Boolean.valueOf(hideMobileSwitch), listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aVoid) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "1294086810") ? (Void) surgeon.surgeon$dispatch("1294086810", new Object[]{this, aVoid}) : aVoid;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId > 0 && uid > 0 && service != null) {
            service.setEmpHideMobileSwitch(oId, uid, hideMobileSwitch, callback);
        }
    }

    /**
     * -1 is the only level value excluded; other negatives such as -2 are sent. When oId, uid,
     * level or the service fails its check, the listener is not called.
     */
    @Override
    public void setEmpOrgLevel(long oId, long uid, int level, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "378058460")) {
            surgeon.surgeon$dispatch("378058460", new Object[]{this, Long.valueOf(oId), Long.valueOf(uid), Integer.valueOf(level), listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aVoid) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "110739513") ? (Void) surgeon.surgeon$dispatch("110739513", new Object[]{this, aVoid}) : aVoid;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId > 0 && uid > 0 && level != -1 && service != null) {
            service.setEmpOrgLevel(oId, uid, level, callback);
        }
    }

    /**
     * Checked in order: a non-positive oId is reported first, then an empty url. iconMediaId and
     * title are copied into the OrganiztionOAModel unchecked and may be null.
     */
    @Override
    public void setOAModel(long oId, String iconMediaId, String title, String url, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1871200142")) {
            surgeon.surgeon$dispatch("1871200142", new Object[]{this, Long.valueOf(oId), iconMediaId, title, url, listener});
        } else if (oId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onException("err_parameter", "url can not null");
            }
        } else {
            ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Void convertDo(Void aBoolean) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "1771257343") ? (Void) surgeon.surgeon$dispatch("1771257343", new Object[]{this, aBoolean}) : aBoolean;
                }
            };
            ContactIService contactIService = ServiceLocator2.getService(ContactIService.class);
            if (contactIService == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
                return;
            }
            OrganiztionOAModel oaModel = new OrganiztionOAModel();
            oaModel.iconMediaId = iconMediaId;
            oaModel.title = title;
            oaModel.url = url;
            contactIService.setOAModel(oId, oaModel, callback);
        }
    }

    /**
     * The check is oId not equal to 0 rather than greater than 0, so a negative oId such as -3 is
     * still sent. Bad input is silent.
     */
    @Override
    public void setOrgHideMobileSwitch(long oId, boolean hideMobileSwitch, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1782861403")) {
            surgeon.surgeon$dispatch("-1782861403", new Object[]{this, Long.valueOf(oId), Boolean.valueOf(hideMobileSwitch), listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aVoid) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "25406003") ? (Void) surgeon.surgeon$dispatch("25406003", new Object[]{this, aVoid}) : aVoid;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId != 0 && service != null) {
            service.setOrgHideMobileSwitch(oId, hideMobileSwitch, callback);
        }
    }

    /**
     * Only oId and the service are checked; code is sent unchecked. Bad input is silent.
     */
    @Override
    public void setOrgSettingSwitch(long oId, boolean newStatus, int code, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "508429296")) {
            surgeon.surgeon$dispatch("508429296", new Object[]{this, Long.valueOf(oId), Boolean.valueOf(newStatus), Integer.valueOf(code), listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aVoid) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "-723437516") ? (Void) surgeon.surgeon$dispatch("-723437516", new Object[]{this, aVoid}) : aVoid;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId > 0 && service != null) {
            service.setOrgSettingSwitch(oId, newStatus, code, callback);
        }
    }

    /**
     * orgId must be positive and subDept non-null. The extension is converted with
     * DeptExtension.toIdl, and the updated department returned by the server becomes an
     * OrgDeptObject.
     */
    @Override
    public void updateDept(long orgId, DeptExtension subDept, ApiEventListener<OrgDeptObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2020108778")) {
            surgeon.surgeon$dispatch("2020108778", new Object[]{this, Long.valueOf(orgId), subDept, listener});
        } else if (orgId <= 0 || subDept == null) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ApiCallbackBase<OrgDeptModel, OrgDeptObject> callback = new ApiCallbackBase<OrgDeptModel, OrgDeptObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public OrgDeptObject convertDo(OrgDeptModel orgDeptModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1049923265")) {
                        return (OrgDeptObject) surgeon.surgeon$dispatch("-1049923265", new Object[]{this, orgDeptModel});
                    }
                    return new OrgDeptObject().fromIDLModel(orgDeptModel);
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.updateDept(orgId, DeptExtension.toIdl(subDept), callback);
            }
        }
    }

    /**
     * Either id being positive is enough. For example, oId 0 with deptId 5 is sent, and only both
     * at 0 or below, or a missing service, stops the call, without calling the listener.
     */
    @Override
    public void updateDeptGroupAutoAddUserSwitch(long oId, long deptId, boolean autoAddUsers, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1011035089")) {
            surgeon.surgeon$dispatch("1011035089", new Object[]{this, Long.valueOf(oId), Long.valueOf(deptId), Boolean.valueOf(autoAddUsers), listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aBoolean) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "-1860199944") ? (Void) surgeon.surgeon$dispatch("-1860199944", new Object[]{this, aBoolean}) : aBoolean;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if ((oId > 0 || deptId > 0) && service != null) {
            service.updateDeptGroupAutoAddUserSwitch(oId, deptId, autoAddUsers, callback);
        }
    }

    /**
     * orgId must be positive, and both origDeptIds and uIds must be non-empty; newDeptId is sent
     * unchecked.
     */
    @Override
    public void updateEmpDeptMap(long orgId, List<String> origDeptIds, long newDeptId, List<Long> uIds, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1099659501")) {
            surgeon.surgeon$dispatch("-1099659501", new Object[]{this, Long.valueOf(orgId), origDeptIds, Long.valueOf(newDeptId), uIds, listener});
        } else if (orgId <= 0 || origDeptIds == null || origDeptIds.isEmpty() || uIds == null || uIds.isEmpty()) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Void convertDo(Void aVoid) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "-638104006") ? (Void) surgeon.surgeon$dispatch("-638104006", new Object[]{this, aVoid}) : aVoid;
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.updateEmpDeptMap(orgId, origDeptIds, newDeptId, uIds, callback);
            }
        }
    }

    /**
     * No validation, and the service is used directly. The employee is converted only with the
     * static toIDLModel; unlike addEmployee, the nested orgEmployeeModel is not reassigned
     * afterwards.
     */
    @Override
    public void updateEmployee(OrgEmployeeExtensionObject employee, ApiEventListener<OrgEmployeeExtensionObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-790013468")) {
            surgeon.surgeon$dispatch("-790013468", new Object[]{this, employee, listener});
            return;
        }
        ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject> callback = new ApiCallbackBase<OrgEmployeeExtensionModel, OrgEmployeeExtensionObject>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public OrgEmployeeExtensionObject convertDo(OrgEmployeeExtensionModel orgEmployeeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1011334771")) {
                    return (OrgEmployeeExtensionObject) surgeon.surgeon$dispatch("-1011334771", new Object[]{this, orgEmployeeModel});
                }
                new OrgEmployeeExtensionObject();
                return OrgEmployeeExtensionObject.fromIDLModel(orgEmployeeModel);
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        new OrgEmployeeExtensionObject();
        service.updateEmployee(OrgEmployeeExtensionObject.toIDLModel(employee), callback);
    }

    /**
     * org is dereferenced for its orgId, so it must be non-null. The request is sent only when
     * that id is positive and the service exists; otherwise the listener is not called.
     */
    @Override
    public void updateOrg(OrganizationModel org, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-901562446")) {
            surgeon.surgeon$dispatch("-901562446", new Object[]{this, org, listener});
            return;
        }
        ApiCallbackBase<Void, Void> callback = new ApiCallbackBase<Void, Void>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aBoolean) {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "2039012215") ? (Void) surgeon.surgeon$dispatch("2039012215", new Object[]{this, aBoolean}) : aBoolean;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        Long orgId = org.orgId;
        if (orgId != null && orgId.longValue() > 0 && service != null) {
            service.updateOrg(org, callback);
        }
    }

    /**
     * A non-positive oId, a null list or a missing service reports null code and message to a
     * listener that must be non-null. An empty staffIdList is still sent. The size cap here is
     * 10000, far above getEmpByStaffIds's 50.
     */
    @Override
    public void getOrgEmpInfoByStaffIds(long oId, List<String> staffIdList, ApiEventListener<List<OrgEmployeeObject>> listener, boolean reportException) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1976220571")) {
            surgeon.surgeon$dispatch("1976220571", new Object[]{this, Long.valueOf(oId), staffIdList, listener, Boolean.valueOf(reportException)});
            return;
        }
        ApiCallbackBase<List<OrgEmployeeModel>, List<OrgEmployeeObject>> callback = new ApiCallbackBase<List<OrgEmployeeModel>, List<OrgEmployeeObject>>(listener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public List<OrgEmployeeObject> convertDo(List<OrgEmployeeModel> orgEmployeeModelList) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "375194004")) {
                    return (List) surgeon.surgeon$dispatch("375194004", new Object[]{this, orgEmployeeModelList});
                }
                List<OrgEmployeeObject> objectList = new ArrayList<>();
                if (orgEmployeeModelList != null && orgEmployeeModelList.size() > 0) {
                    for (OrgEmployeeModel model : orgEmployeeModelList) {
                        objectList.add(new OrgEmployeeObject().fromIDLModel(model));
                    }
                }
                return objectList;
            }
        };
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (oId <= 0 || staffIdList == null || service == null) {
            listener.onException(null, null);
            return;
        }
        // For example, 12000 ids with reportException false, or in a running mode other than 1,
        // log a warning with the count and are still sent. Only reportException true together with
        // running mode 1 throws, before any request.
        if (staffIdList.size() > 10000) {
            if (!reportException || Doraemon.getRunningMode() != 1) {
                Logger5.warn(TAG, StringUtils.concat("getOrgEmpInfoByStaffIds too many staffIds ", String.valueOf(staffIdList.size())));
            } else {
                throw new RuntimeException("too many staffIds");
            }
        }
        service.getOrgEmpInfoByStaffIds(oId, staffIdList, callback);
    }

    /**
     * The node-list callback is OrgNodeLoadCallback, built from this instance and listener. Only
     * rid and the service are required, and relationType, start, pageSize, did and lowerTeamId
     * pass through unchanged.
     */
    @Override
    public void getOrgRelations(String relationType, int start, int pageSize, Long rid, long did, int lowerTeamId, ApiEventListener<OrgNodeItemWrapperObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1981954788")) {
            surgeon.surgeon$dispatch("-1981954788", new Object[]{this, relationType, Integer.valueOf(start), Integer.valueOf(pageSize), rid, Long.valueOf(did), Integer.valueOf(lowerTeamId), listener});
            return;
        }
        ApiCallbackBase callback = new OrgNodeLoadCallback(this, listener, listener);
        ContactIService service = ServiceLocator2.getService(ContactIService.class);
        if (rid == null || service == null) {
            callback.onException("err_parameter", "oid is: " + rid);
            return;
        }
        service.getOrgRelations(relationType, start, pageSize, rid, did, lowerTeamId, callback);
    }

    /**
     * This overload rejects a null dept and converts it with DeptExtension.toIdl. The
     * OrgDeptExtensionModel overload above sends its argument unchecked.
     */
    @Override
    public void addDept(long orgId, DeptExtension dept, ApiEventListener<OrgDeptObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-416060222")) {
            surgeon.surgeon$dispatch("-416060222", new Object[]{this, Long.valueOf(orgId), dept, listener});
        } else if (orgId <= 0 || dept == null) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ApiCallbackBase<OrgDeptModel, OrgDeptObject> callback = new ApiCallbackBase<OrgDeptModel, OrgDeptObject>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public OrgDeptObject convertDo(OrgDeptModel orgDeptModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-575897282")) {
                        return (OrgDeptObject) surgeon.surgeon$dispatch("-575897282", new Object[]{this, orgDeptModel});
                    }
                    return new OrgDeptObject().fromIDLModel(orgDeptModel);
                }
            };
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                listener.onException("err_parameter", "service is null");
            } else {
                service.addDept(orgId, DeptExtension.toIdl(dept), callback);
            }
        }
    }

    /**
     * Goes straight to the server with no cache lookup, passing updateCache through;
     * fetchMissingEmployees calls it with false. oId must be positive and uIds non-empty, and the
     * server's list is delivered unconverted.
     */
    @Override
    public void getUserEmployeeInfos(List<Long> uIds, long oId, boolean updateCache, ApiEventListener<List<UserEmployeeInfoModel>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1959150192")) {
            surgeon.surgeon$dispatch("1959150192", new Object[]{this, uIds, Long.valueOf(oId), Boolean.valueOf(updateCache), listener});
        } else if (oId <= 0 || uIds == null || uIds.isEmpty()) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
        } else {
            ContactIService service = ServiceLocator2.getService(ContactIService.class);
            if (service == null) {
                if (listener != null) {
                    listener.onException("err_parameter", "service is null");
                }
                return;
            }
            ApiCallbackBase<List<UserEmployeeInfoModel>, List<UserEmployeeInfoModel>> callback = new ApiCallbackBase<List<UserEmployeeInfoModel>, List<UserEmployeeInfoModel>>(listener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public List<UserEmployeeInfoModel> convertDo(List<UserEmployeeInfoModel> orgDeptModel) {
                    ISurgeon surgeon = $surgeonFlag;
                    return InstrumentAPI.support(surgeon, "2035711834") ? (List) surgeon.surgeon$dispatch("2035711834", new Object[]{this, orgDeptModel}) : orgDeptModel;
                }
            };
            service.getUserEmployeeInfos(uIds, oId, updateCache, callback);
        }
    }
}
