/*
 * Stand-in for the agent container SDK's fragment provider (outside code, not served by any
 * registry): the container asks a provider for the Fragment of an agent and whether it has a GUI.
 */
package com.alibaba.odyssey.factory;

import androidx.fragment.app.Fragment;

import unnamed.AgentFragmentModel;

public interface AgentFragmentProvider {

    /** The Fragment that shows the agent, or null when there is none. */
    Fragment createFragment(AgentFragmentModel model, IFragmentCreateContext context);

    /** Whether the agent of this name shows a GUI; a provider that builds a Fragment does. */
    default boolean hasGui(String name) {
        return true;
    }
}
