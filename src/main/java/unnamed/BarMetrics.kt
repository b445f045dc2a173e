package unnamed

class BarMetrics(val height: Int, val solidStartOffset: Int)
