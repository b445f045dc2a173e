package unnamed;

/**
 * Describes the agent whose Fragment an {@code AgentFragmentProvider} is asked to create.
 */
public class AgentFragmentModel {
}
